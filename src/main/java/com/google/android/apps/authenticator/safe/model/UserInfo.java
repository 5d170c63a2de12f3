/*
 * Holds one user's profile and session data: uid, phone, email, last login time, nickname, avatar
 * address and session token. The constructor sets every field in one call without checks, so null
 * strings pass straight through. The fields are public and also have getters and setters, so
 * direct writes and setter calls change the same state.
 */
package com.google.android.apps.authenticator.safe.model;

public class UserInfo {
	public String uid;
	public String phone;
	public String email;
	/**
	 * Stored as a raw long; nothing here fixes its unit or epoch.
	 */
	public long lastLoginTime;
	public String nickname;
	public String avatarUrl;
	public String sessionToken;
	
	
	

	public UserInfo(String uid, String phone, String email,
			long lastLoginTime, String nickname, String avatarUrl,
			String sessionToken) {
		super();
		this.uid = uid;
		this.phone = phone;
		this.email = email;
		this.lastLoginTime = lastLoginTime;
		this.nickname = nickname;
		this.avatarUrl = avatarUrl;
		this.sessionToken = sessionToken;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public long getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
	
}
