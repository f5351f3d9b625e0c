/*
 * Captures the generic List<ChannelMarket> type for Gson deserialization.
 */
package com.bytedance.ttgame.module.rating

import com.google.gson.reflect.TypeToken

import gsdk.impl.rating.ChannelMarket

internal class ChannelMarketListToken : TypeToken<List<ChannelMarket>>() {}
