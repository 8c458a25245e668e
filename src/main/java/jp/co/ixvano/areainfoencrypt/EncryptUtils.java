/*
 * Static helpers on the standard JCE: AES-128 in CBC mode with PKCS5 padding for whole files, and
 * RSA with PKCS#1 v1.5 padding for short byte arrays. An encrypted file is a random 16-byte IV
 * followed by the ciphertext, so decryptAesCbc expects output of encryptAesCbc made with the same
 * key. RSA keys are read fully into memory through loadFile and decoded from DER bytes. Both file
 * methods stream data through copy and refuse to write to an existing destination.
 */
package jp.co.ixvano.areainfoencrypt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {

	/**
	 * Serves as both the AES key size (16 bytes = 128 bits) and the IV length, which equals the
	 * AES block size.
	 */
	private static final int AES_KEY_LENGTH_BYTE = 16;
	private static final String CIPHER_ALGORITHM_AES = "AES/CBC/PKCS5Padding";
	private static final String CIPHER_ALGORITHM_RSA = "RSA/ECB/PKCS1Padding";
	private static SecureRandom sRandom = new SecureRandom();

	/**
	 * keyBytes→AES128（ビット単位）
	 * @param keyBytes    AES暗号化に使うバイナリデータ
	 */
	public static SecretKey createAesKey(byte[] keyBytes) {

		// 128bit=16byte(16バイト未満は0で埋める)
		byte[] aesKeyBytes = new byte[AES_KEY_LENGTH_BYTE];
		// Input longer than 16 bytes is cut, shorter input is padded. For example, a 5-byte array
		// gives those 5 bytes then 11 zeros, and a 20-byte array keeps only its first 16. A null
		// array throws NullPointerException.
		for (int i = 0; i < aesKeyBytes.length; i++) {
			aesKeyBytes[i] = i < keyBytes.length ? keyBytes[i] : 0;
		}
		return new SecretKeySpec(aesKeyBytes, "AES");
	}


	/**
	 * 暗号キー生成（AES128）
	 */
	public static SecretKey generateAesKey() throws NoSuchAlgorithmException {

		// AES鍵を生成
		KeyGenerator kg = KeyGenerator.getInstance("AES");
		// 128bit鍵を生成
		kg.init(128, SecureRandom.getInstance("SHA1PRNG"));
		return kg.generateKey();
	}

	/**
	 * AES128暗号化（CBC指定）
	 * 出力ファイルの先頭にIVを書き込む
	 */
	public static void encryptAesCbc(File src, File dst, SecretKey key) throws IOException, GeneralSecurityException {

		// 暗号化情報の準備
		if ((null == dst) || dst.exists() || (null == src)) { throw new IOException("dst == null || dst.exists() || src == null"); }
		// dst must not exist yet, so this method never overwrites a file. A new Cipher per call
		// means no cipher state is shared between calls.
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM_AES);
		// 暗号化処理
		byte[] iv = new byte[AES_KEY_LENGTH_BYTE];
		sRandom.nextBytes(iv);

		cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
		CipherInputStream cis = null;
		BufferedOutputStream bos = null;
		try {
			cis = new CipherInputStream(new BufferedInputStream(new FileInputStream(src)), cipher);
			bos = new BufferedOutputStream(new FileOutputStream(dst));
			// The IV is written in clear before any ciphertext. With PKCS5 padding, a 20-byte
			// source gives 32 bytes of ciphertext and a 48-byte file, and an empty source still
			// gives a 32-byte file.
			bos.write(iv);
			copy(cis, bos);

		} finally {
			if (cis != null) try { cis.close(); } catch (IOException e) { }
			if (bos != null) try { bos.close(); } catch (IOException e) { }
		}
	}

	/**
	 * AES128複合化（CBC指定）
	 * 入力ファイルの先頭16バイトをIVとして読み込む
	 */
	public static void decryptAesCbc(File src, File dst, SecretKey key) throws IOException, GeneralSecurityException {

		// 暗号化情報の準備
		if ((null == dst) || dst.exists() || (null == src)) { throw new IOException("dst == null || dst.exists() || src == null"); }
		byte[] iv = new byte[AES_KEY_LENGTH_BYTE];
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(src);
			// The leading bytes of src are read into iv with a single read call, and this stream
			// is closed before decryption starts.
			fis.read(iv);
		} finally {
			if (fis != null) try { fis.close(); } catch (IOException e) { }
		}

		// 復号化処理
		byte[] decryptedIv = iv;
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM_AES);
		cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(decryptedIv));
		CipherInputStream cis = null;
		BufferedOutputStream bos = null;
		try {
			// src is reopened from its start, so the IV block also passes through the cipher. In
			// CBC, deciphering that block yields 16 junk bytes, but that block then acts as the
			// chaining value for the first real block, which decrypts correctly.
			cis = new CipherInputStream(new BufferedInputStream(new FileInputStream(src)), cipher);
			bos = new BufferedOutputStream(new FileOutputStream(dst));
			byte[] junk = new byte[AES_KEY_LENGTH_BYTE];
			int skipped = 0;
			// Loops until 16 decrypted bytes are dropped, because CipherInputStream may return
			// fewer per call; end of stream ends the loop early.
			while (skipped < junk.length) {
				int n = cis.read(junk, skipped, junk.length - skipped);
				if (n < 0) { break; }
				skipped += n;
			}
			copy(cis, bos);
		} finally {
			if (cis != null) try { cis.close(); } catch (IOException e) { }
			if (bos != null) try { bos.close(); } catch (IOException e) { }
		}
	}


	/**
	 * RSA公開鍵ロード
	 * @param keyFile
	 * @throws IOException
	 * @throws GeneralSecurityException
	 */
	public static PublicKey loadRsaPublicKey(File keyFile) throws IOException, GeneralSecurityException {

		if ((null == keyFile) || !keyFile.exists()) {
			throw new IOException("keyFile == null || !keyFile.exists()");
		}
		// loadFile closes this stream after reading the key bytes.
		return loadRsaPublicKey(new BufferedInputStream(new FileInputStream(keyFile)));
	}

	public static PublicKey loadRsaPublicKey(InputStream keyFileIs) throws IOException, GeneralSecurityException {

		// 公開鍵のロード
		byte[] keyData = loadFile(keyFileIs);
		X509EncodedKeySpec kf = new X509EncodedKeySpec(keyData);
		KeyFactory kf2 = KeyFactory.getInstance("RSA");
		return kf2.generatePublic(kf);
	}


	/**
	 * RSA秘密鍵ロード
	 * @param keyFile
	 * @throws IOException
	 * @throws GeneralSecurityException
	 */
	public static PrivateKey loadRsaPrivateKey(File keyFile) throws IOException, GeneralSecurityException {

		if ((null == keyFile) || !keyFile.exists()) {
			throw new IOException("keyFile == null || !keyFile.exists()");
		}
		return loadRsaPrivateKey(new BufferedInputStream(new FileInputStream(keyFile)));
	}

	public static PrivateKey loadRsaPrivateKey(InputStream keyFileIs) throws IOException, GeneralSecurityException {

		// 秘密鍵のロード
		byte[] keyData = loadFile(keyFileIs);
		PKCS8EncodedKeySpec kf = new PKCS8EncodedKeySpec(keyData);
		KeyFactory kf2 = KeyFactory.getInstance("RSA");
		return kf2.generatePrivate(kf);
	}


	/**
	 * 公開鍵による暗号化
	 * @param src
	 * @param publicKey
	 * @return src RSA暗号化後
	 * @throws GeneralSecurityException
	 */
	public static byte[] encryptRsa(byte[] src, PublicKey publicKey) throws GeneralSecurityException {

		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM_RSA);
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		// PKCS#1 v1.5 padding limits src to the key size in bytes minus 11, e.g. 245 bytes for a
		// 2048-bit key; larger input makes doFinal throw.
		return cipher.doFinal(src);
	}

	/**
	 * 秘密鍵による復号化
	 * @param src
	 * @param privateKey
	 * @return src RSA復号化後
	 * @throws GeneralSecurityException
	 */
	public static byte[] decryptRsa(byte[] src, PrivateKey privateKey) throws GeneralSecurityException {

		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM_RSA);
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		return cipher.doFinal(src);
	}


	/// ファイル関連

	private static void copy(InputStream src, OutputStream dst) throws IOException {

		// StreamZENは巨大になるおそれあり
		byte[] buffer = new byte[1024];
		int readSize = -1;
		// Only -1 ends the loop; a read of 0 writes nothing and reads again. The 1024-byte buffer
		// keeps memory use fixed for large files.
		while (0 <= (readSize = src.read(buffer))) {
			dst.write(buffer, 0, readSize);
		}
		dst.flush();
	}

	private static byte[] loadFile(InputStream is) throws IOException {
		if (null == is) { throw new IOException("input == null"); }
		ByteArrayOutputStream bos = null;
		try {
			bos = new ByteArrayOutputStream();
			copy(is, bos);
		} finally {
			// The input is closed even when copying fails, which is why the File overloads do not
			// close their own streams.
			if (is != null) try { is.close(); } catch (IOException e) { }
			if (bos != null) try { bos.close(); } catch (IOException e) { }
		}
		return bos.toByteArray();
	}
}
