package com.df.sc.network.api;

/**
 * 接口参数：实现类的字段就是请求参数，getTarget() 给出接口路径（相对 URLs.DOMAIN）
 */
public interface IAPIParam {
    String getTarget();
}
