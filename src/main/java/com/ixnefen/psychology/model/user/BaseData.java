package com.ixnefen.psychology.model.user;

import java.io.Serializable;

/**
 * 登录/注册返回的账号信息
 */
public class BaseData implements Serializable {

	private static final long serialVersionUID = 1L;
	private int userId;
	private String email;
	private String token;
	private String eapAccount;
	private int eapEnterpriseId;
	private int eapSpId;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getEapAccount() {
		return eapAccount;
	}

	public void setEapAccount(String eapAccount) {
		this.eapAccount = eapAccount;
	}

	public int getEapEnterpriseId() {
		return eapEnterpriseId;
	}

	public void setEapEnterpriseId(int eapEnterpriseId) {
		this.eapEnterpriseId = eapEnterpriseId;
	}

	public int getEapSpId() {
		return eapSpId;
	}

	public void setEapSpId(int eapSpId) {
		this.eapSpId = eapSpId;
	}
}
