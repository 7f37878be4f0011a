/*
 * Wraps one AES/CBC setup whose key and IV are built once from fixed bytes. encrypt turns a string
 * into cipher bytes in a single call, decryptAsStream decrypts lazily as the caller reads, and
 * bytesToHex renders bytes as text. A new Cipher is made for every call, so one instance can serve
 * many calls.
 */
package br.com.lordavan.android.azbus.security;

import java.io.InputStream;
import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Codificação de transporte dos dados trocados com o servidor: AES/CBC/PKCS5Padding com chave e
 * vetor fixos, os mesmos do servidor. Cifra o JSON de versão (check_info) e decifra as cargas.
 */
public class CryptoHelper {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	/**
	 * AES needs a 16-, 24- or 32-byte key and CBC needs a 16-byte IV; both strings are 16 ASCII
	 * characters.
	 */
	private static final byte[] KEY = "AZBus#Lordavan16".getBytes(Charset.forName("US-ASCII"));
	private static final byte[] IV = "AZBus-vetor-IV16".getBytes(Charset.forName("US-ASCII"));
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	private final SecretKeySpec key;
	private final IvParameterSpec iv;

	public CryptoHelper() {
		this.key = new SecretKeySpec(KEY, "AES");
		this.iv = new IvParameterSpec(IV);
	}

	/**
	 * Cifra o texto em UTF-8.
	 */
	public byte[] encrypt(String plain) throws Exception {
		// PKCS5 padding always adds 1 to 16 bytes, so 20 bytes of UTF-8 text give 32 bytes of
		// output.
		return getCipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes("UTF-8"));
	}

	/**
	 * Decifra o stream sob demanda, à medida que é lido.
	 */
	public CipherInputStream decryptAsStream(InputStream in) throws Exception {
		// Closing the returned stream also closes the stream it wraps.
		return new CipherInputStream(in, getCipher(Cipher.DECRYPT_MODE));
	}

	/**
	 * Hexadecimal em minúsculas, dois caracteres por byte.
	 */
	public static String bytesToHex(byte[] bytes) {
		char[] chars = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			// Shifting right sign-extends a negative byte, and the 0x0f mask keeps only the high
			// nibble: byte 0xA7 (-89) gives 'a' and then '7'.
			chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
			chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
		}
		return new String(chars);
	}

	private Cipher getCipher(int mode) throws Exception {
		// A Cipher keeps state between calls, so each operation gets a freshly initialised one.
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, key, iv);
		return cipher;
	}
}
