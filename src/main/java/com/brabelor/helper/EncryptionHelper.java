/*
 * Encrypts and decrypts strings with AES, carrying ciphertext as Base64 text, under a key built
 * from the app's package name. One shared instance is kept, and each getInstance call swaps in the
 * newest context, which is read only when a key is built. Both directions use the 32-byte key from
 * getKey256, so text round-trips only through encryptString and decryptString.
 */
package com.brabelor.helper;

import android.content.Context;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionHelper 
{
	private int limit = 1024 * 1024 * 5;

	static EncryptionHelper encryptionHelper;
	Context context;

	private EncryptionHelper(Context context) {
		this.context=context;
	}

	public static EncryptionHelper getInstance(Context context){
		if(encryptionHelper!=null){
			encryptionHelper.context=context;
		}else{
			encryptionHelper=new EncryptionHelper(context);
		}
		return encryptionHelper;
	}

	// Key derived from the package name, repeated and cut to 16 bytes
	private  byte[] getKey128()
	{
		String packageName = context.getApplicationContext().getPackageName();

		// Brings the name to exactly 16 characters: longer names are cut; shorter ones are doubled
		// until they reach 16, then cut. For a 10-character name, value is 1, one doubling gives
		// 20, and the cut leaves 16.
		if (packageName.length() > 16) 
		{
			packageName = packageName.substring(0,16);
		} 
		else if (packageName.length() < 16) 
		{
			int value = (16 / packageName.length());

			int n;
			for (n = 0;
					(n < value)
					&& (packageName.length() < 16);
					n++)
			{
				packageName += packageName;
			}

			if (packageName.length() > 16) 
			{
				packageName = packageName.substring(0,16);
			}
		}

		return packageName.getBytes();
	}
	
	public String decryptString(String encrypted)
			throws InvalidKeyException,
			NoSuchAlgorithmException,
			BadPaddingException,
			IllegalBlockSizeException,
			NoSuchPaddingException
	{
		// Reverses encryptString with the same key; a wrong key or altered text surfaces as one of
		// the declared exceptions, and new String uses the platform default charset, as getBytes
		// does there.
		byte[] raw = Base64.decode(encrypted, Base64.DEFAULT);
		
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE,getSecretKey256());
		
		byte[] original = cipher.doFinal(raw);

		return new String(original);
	}
	
	public String encryptString(String str)
			throws InvalidKeyException,
			NoSuchAlgorithmException,
			BadPaddingException,
			IllegalBlockSizeException,
			NoSuchPaddingException
	{
		byte[] raw = str.getBytes();
		
		Cipher cipher = Cipher.getInstance("AES");
		
		cipher.init(Cipher.ENCRYPT_MODE, getSecretKey256());
				
		byte[] encrypted = cipher.doFinal(raw);
		
		return Base64.encodeToString(encrypted, Base64.DEFAULT);
	}
	
	public  byte[] getKey256()
	{
		String packageName = context.getApplicationContext().getPackageName();

		if (packageName.length() > 16) 
		{
			packageName = packageName.substring(0,16);
		} 
		else if (packageName.length() < 16) 
		{
			int value = (16 / packageName.length());

			int n;
			for (n = 0;
					(n < value)
					&& (packageName.length() < 16);
					n++)
			{
				packageName += packageName;
			}

			if (packageName.length() > 16) 
			{
				packageName = packageName.substring(0,16);
			}
		}
		
		// Doubling the 16-character result gives 32 characters, a 32-byte AES key when getBytes
		// yields one byte per character.
		packageName += packageName;
		
		return packageName.getBytes();
	}

	public  Key getSecretKey128()
	{
		return new SecretKeySpec(getKey128(), "AES");
	}
	
	public  Key getSecretKey256()
	{
		return new SecretKeySpec(getKey256(), "AES");
	}

}
