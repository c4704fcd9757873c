/*
 * Base for ad sources; subclasses name their platform type.
 */
package com.cmcm.cmgame.adnew.source;

/**
 * 广告商：loader 和广告结果靠它报告自己属于哪一家（上报里的平台名）
 */
public abstract class AdSource {

    public abstract String getSourceType();
}
