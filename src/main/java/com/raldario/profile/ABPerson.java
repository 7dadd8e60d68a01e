package com.raldario.profile;

import java.io.Serializable;
import java.util.Locale;

/**
 * The account holder or one of its reply-to profiles, as the profile server sends it. A profile
 * is known by its email address, compared without case as the profile panel does.
 */
public class ABPerson implements Serializable {

	private static final long serialVersionUID = 1L;

	private String email;
	private String fullName;
	private String companyName;
	private long userProfileId;

	public ABPerson(String email, String fullName, String companyName) {
		this.email = email;
		this.fullName = fullName;
		this.companyName = companyName;
	}

	public String getEmail() {
		return email;
	}

	public String getFullName() {
		return fullName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public long getUserProfileId() {
		return userProfileId;
	}

	public void setUserProfileId(long userProfileId) {
		this.userProfileId = userProfileId;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ABPerson)) {
			return false;
		}
		String other = ((ABPerson) o).email;
		return email == null ? other == null : email.equalsIgnoreCase(other);
	}

	@Override
	public int hashCode() {
		return email == null ? 0 : email.toLowerCase(Locale.ROOT).hashCode();
	}

	/** The reply-to combo box shows this text. */
	@Override
	public String toString() {
		if (fullName == null || fullName.trim().equals("")) {
			return email;
		}
		return email + " (" + fullName + ")";
	}
}
