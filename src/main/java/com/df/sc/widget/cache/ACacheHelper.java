/*
 * Keeps one ACache instance obtained for the given context and reads and writes a fixed set of
 * entries under keys from Constants: the login check, the user, the list of logged-in phones and
 * the Rsa object. The object getters cast whatever getAsObject returns, so an entry of another
 * type under the same key throws ClassCastException.
 */
package com.df.sc.widget.cache;

import android.content.Context;

import com.df.sc.app.Constants;
import com.df.sc.entity.rsa.Rsa;
import com.df.sc.entity.user.LoginVerify;
import com.df.sc.entity.user.User;
import com.df.sc.util.JudgeNullUtils;

public class ACacheHelper implements Constants
{
	private ACache mCache;

	public ACacheHelper(Context context)
	{
		mCache = ACache.get(context);
	}

	public void clear()
	{
		mCache.clear();
	}

	/** 保存 LoginVerify */
	public void putLoginVerify(LoginVerify loginVerify)
	{
		mCache.put(CACHE_LOGIN_VERIFY, loginVerify);
	}

	/** 获取 LoginVerify */
	public LoginVerify getLoginVerify()
	{
		LoginVerify loginVerify = (LoginVerify) mCache.getAsObject(CACHE_LOGIN_VERIFY);
		// Returns the cached object only when JudgeNullUtils.isNotNull accepts it, otherwise null;
		// getUser and getRsa follow the same pattern.
		return JudgeNullUtils.isNotNull(loginVerify) ? loginVerify : null;
	}

	/** 移除 LoginVerify */
	public void removeLoginVerify()
	{
		mCache.remove(CACHE_LOGIN_VERIFY);
	}

	/** 保存 User */
	public void putUser(User user)
	{
		mCache.put(CACHE_USER, user);
	}

	/** 获取 User */
	public User getUser()
	{
		User user = (User) mCache.getAsObject(CACHE_USER);
		return JudgeNullUtils.isNotNull(user) ? user : null;
	}

	/** 移除 User */
	public void removeUser()
	{
		mCache.remove(CACHE_USER);
	}

	/** 保存已登录用户 */
	public void putLoggedUsers(String phone)
	{
		// Builds a comma-joined list by appending, with no duplicate check, so putting "a", then
		// "b", then "a" stores "a,b,a". When JudgeNullUtils.isNotNull rejects the stored list
		// (getLoggedUsers gives "" if nothing is stored), phone is stored alone.
		String loggedUsers = getLoggedUsers();
		if (JudgeNullUtils.isNotNull(loggedUsers))
		{
			loggedUsers += "," + phone;
			mCache.put(CACHE_LOGGED_USERS, loggedUsers);
		}
		else
		{
			mCache.put(CACHE_LOGGED_USERS, phone);
		}
	}

	/** 获取已登录用户 */
	public String getLoggedUsers()
	{
		String loggedUsers = mCache.getAsString(CACHE_LOGGED_USERS);
		return loggedUsers == null ? "" : loggedUsers;
	}

	/** 移除登录用户*/
	public void removeLoggedUser()
	{
		mCache.remove(CACHE_LOGGED_USERS);
	}
	
	
	/** 保存公钥 */
	public void putRsa(Rsa rsa)
	{
		mCache.put(CACHE_RSA, rsa);
	}

	/** 获取公钥 */
	public Rsa getRsa()
	{
		Rsa rsa = (Rsa) mCache.getAsObject(CACHE_RSA);
		return JudgeNullUtils.isNotNull(rsa) ? rsa : null;
	}

}
