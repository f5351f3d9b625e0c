/*
 * Parcelable holder of three nullable strings (server id, game name, role id) that can be passed
 * between Android components. All setters are private, so values come only from the Builder or
 * from a Parcel. build() hands the Builder's fields to the constructors, and writeToParcel with
 * CREATOR round-trips them in a fixed order.
 */
package com.bytedance.ttgame.module.cutsame.api

import android.os.Parcel
import android.os.Parcelable

class VideoConfig : Parcelable {
    var serverId: String? = ""
        private set
    var gameName: String? = ""
        private set
    var roleId: String? = ""
        private set

    /**
     * Reads in the same order writeToParcel writes (serverId, gameName, roleId); reordering either
     * side silently swaps values.
     */
    constructor(parcel: Parcel) : this() {
        serverId = parcel.readString()
        gameName = parcel.readString()
        roleId = parcel.readString()
    }

    private constructor()

    /**
     * Parameter order is serverId, roleId, gameName, unlike the field order; the Builder
     * constructor passes its arguments to match.
     */
    private constructor(serverId: String?, roleId: String?, gameName: String?) {
        this.serverId = serverId
        this.gameName = gameName
        this.roleId = roleId
    }

    constructor(builder: Builder) : this(builder.serverId, builder.roleId, builder.gameName)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serverId)
        parcel.writeString(gameName)
        parcel.writeString(roleId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields left unset stay as empty strings; an explicit null is stored as null and survives the
     * parcel round trip.
     */
    class Builder {
        var serverId: String? = ""
            private set
        var gameName: String? = ""
            private set
        var roleId: String? = ""
            private set

        fun roleId(roleId: String?): Builder {
            this.roleId = roleId
            return this
        }

        fun serverId(serverId: String?): Builder {
            this.serverId = serverId
            return this
        }

        fun gameName(gameName: String?): Builder {
            this.gameName = gameName
            return this
        }

        fun build(): VideoConfig {
            return VideoConfig(this)
        }
    }

    /**
     * Named CREATOR so Android finds it as the static CREATOR field when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<VideoConfig> {
        override fun createFromParcel(parcel: Parcel): VideoConfig {
            return VideoConfig(parcel)
        }

        override fun newArray(size: Int): Array<VideoConfig?> {
            return arrayOfNulls(size)
        }
    }
}
