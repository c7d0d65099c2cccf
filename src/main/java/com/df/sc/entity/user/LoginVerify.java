/*
 * Serializable type with no fields, so a cached instance carries no data of its own.
 */
package com.df.sc.entity.user;

import java.io.Serializable;

/**
 * 登录校验信息，由 ACacheHelper 存取
 */
public class LoginVerify implements Serializable {

	private static final long serialVersionUID = -4418307729161432730L;
}
