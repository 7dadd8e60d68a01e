/*
 * Builds the DESede key and cipher once in the constructor and reuses them in every encrypt call;
 * each security failure reaches the caller as the checked EncryptionException.
 */
package com.raldario.fastsend.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Encrypts a string with a DESede key taken from the first 24 bytes of the key text, and returns
 * the cipher text in Base64.
 */
public class StringEncrypter {

	private Cipher cipher;
	private SecretKey key;

	public StringEncrypter(String encryptionScheme, String encryptionKey) throws EncryptionException {
		try {
			// DESedeKeySpec takes the first 24 bytes of the UTF-8 key text and throws
			// InvalidKeyException when there are fewer.
			key = SecretKeyFactory.getInstance(encryptionScheme)
					.generateSecret(new DESedeKeySpec(encryptionKey.getBytes(StandardCharsets.UTF_8)));
			cipher = Cipher.getInstance(encryptionScheme);
		} catch (GeneralSecurityException e) {
			throw new EncryptionException(e);
		}
	}

	public String encrypt(String unencryptedString) throws EncryptionException {
		try {
			// Initializing on each call resets the shared cipher, so calls don't depend on each
			// other, but one instance must not encrypt on two threads at once.
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return Base64.getEncoder().encodeToString(cipher.doFinal(unencryptedString.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new EncryptionException(e);
		}
	}

	public static class EncryptionException extends Exception {

		private static final long serialVersionUID = 1L;

		public EncryptionException(Throwable cause) {
			super(cause);
		}
	}
}
