package com.raldario.JavaMacAddressBook;

import java.io.Serializable;
import java.util.Objects;

/**
 * One address-book contact. It is stored in the settings file and sent to and read back from the
 * address-book server, so its fields stay Strings.
 */
public class JavaABPerson implements Serializable {

	private static final long serialVersionUID = 1L;

	private String email;
	private String fullName;
	private String companyName;
	private String phoneNumber;

	public JavaABPerson(String email, String fullName, String companyName, String phoneNumber) {
		this.email = email;
		this.fullName = fullName;
		this.companyName = companyName;
		this.phoneNumber = phoneNumber;
	}

	public JavaABPerson(String email, String fullName, String companyName) {
		this(email, fullName, companyName, "");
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

	public String getPhoneNumber() {
		return phoneNumber;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof JavaABPerson)) {
			return false;
		}
		JavaABPerson p = (JavaABPerson) o;
		return Objects.equals(email, p.email) && Objects.equals(fullName, p.fullName)
				&& Objects.equals(companyName, p.companyName) && Objects.equals(phoneNumber, p.phoneNumber);
	}

	@Override
	public int hashCode() {
		return Objects.hash(email, fullName, companyName, phoneNumber);
	}

	/** The contact tables show the person itself in the email column. */
	@Override
	public String toString() {
		return email;
	}
}
