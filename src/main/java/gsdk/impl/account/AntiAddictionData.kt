/*
 * Holds the data object of an anti-addiction reply. Gson fills it by the snake_case key on each
 * field, AntiAddictionResponse carries it under data, and every field stays reassignable after
 * parsing.
 */
package gsdk.impl.account

import com.google.gson.annotations.SerializedName

data class AntiAddictionData(
    @field:SerializedName("uid") var uid: String?,
    @field:SerializedName("max_time") var maxTime: Int,
    @field:SerializedName("online_time") var onlineTime: Int,
    @field:SerializedName("try_time") var tryTime: Int,
    @field:SerializedName("operation") var operation: Int,
    @field:SerializedName("time_node") var timeNode: Int,
    @field:SerializedName("ban_end_time") var banEndTime: Long,
    @field:SerializedName("curfew_begin_time") var curfewBeginTime: Long,
    @field:SerializedName("curfew_end_time") var curfewEndTime: Long,
    @field:SerializedName("message") var message: String?
)
