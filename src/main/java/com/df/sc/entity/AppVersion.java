package com.df.sc.entity;

/**
 * 应用版本信息（LoginDetails、UserDetails 的字段）
 */
public class AppVersion {
}
