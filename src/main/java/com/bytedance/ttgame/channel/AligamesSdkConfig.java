package com.bytedance.ttgame.channel;

/**
 * 渠道 initConfig 配置信息，由 RealChannel.init 的 gameConfig JSON 解析而来
 */
public class AligamesSdkConfig {
    public String gameId;
}
