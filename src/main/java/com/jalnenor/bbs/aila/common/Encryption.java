package com.jalnenor.bbs.aila.common;

import com.jalnenor.bbs.aila.exception.AilaCommonException;
import com.jalnenor.bbs.aila.exception.AilaException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

import java.util.Base64;

/**
 * Encryption class
 */
public class Encryption {
   
   private final String ALGORITHM = "DES";
   // holds the DES key material
   private final String KEY = "CHANGEME";
   
   /**
    * Encrypt the given string with the algorithm
    * @param String aString
    * @return String 
    */
   public String encrypt( String aString ) throws AilaException {
      try{
         ByteArrayOutputStream ba = new ByteArrayOutputStream();
         cipher(aString.getBytes(),ba);
         // The ciphertext is returned as Base64 so it can travel as text; decrypt reverses this
         // step.
         return Base64.getEncoder().encodeToString(ba.toByteArray());
      }catch (Exception exc) {
         throw new AilaCommonException("error while encrypting: " + aString, exc);
      } 
   }
   
   /**
    * Performs encryption operation
    * @param byte[] inpBytes
    * @param OutputStream out
    * */
   private void cipher(byte[] inpBytes, OutputStream out) throws Exception {
		OutputStream cipherOut = new CipherOutputStream(out,this.createCipher(true) );
		cipherOut.write(inpBytes);
		// Closing the cipher stream runs the final cipher step, which writes the last padded
		// block; without it that block is missing from the output.
		cipherOut.close();
   }
   
   /**
	 * Decrypt the given string with the algorithm
	 * @param String aString
	 * @return String 
 	 */
	public String decrypt( String aString ) throws AilaException{

		try{
			// The MIME decoder skips line breaks and other non-Base64 characters, so wrapped text
			// still decodes.
			byte[] dec = Base64.getMimeDecoder().decode(aString);
			InputStream in = new ByteArrayInputStream(dec);
			return new String( decipher (in) );
		} catch(Exception exc) {
			throw new AilaCommonException("error while decrypting: " + aString, exc);
		}
	}
   
   /**
    * Performs decryption operation
    * @param in
    * @return byte[] the data
    * */
   private byte[] decipher(InputStream in) throws Exception {
      
      ByteArrayOutputStream out = new ByteArrayOutputStream();
		CipherInputStream cipherIn = new CipherInputStream(in,this.createCipher(false));
		int read;
		
      // Reads byte by byte until -1; the padding is stripped from the last block before end of
      // stream.
      while ((read = cipherIn.read())!=-1) {
			out.write(read);
		}
		cipherIn.close();
		
      return out.toByteArray();
   }
   
   /**
    * Creates the cipher object
    * @param enc
    * */
   private Cipher createCipher(boolean enc) throws Exception {
      
      // A new Cipher is built on each call, so encrypt and decrypt never share cipher state.
      Cipher encryptCipher = Cipher.getInstance(ALGORITHM);
			// DES uses the first 8 bytes of this array, and init fails if there are fewer.
			Key key = new SecretKeySpec(KEY.getBytes(),ALGORITHM);
      
			if(enc){
				encryptCipher.init(Cipher.ENCRYPT_MODE,key); 
			} else {
				encryptCipher.init(Cipher.DECRYPT_MODE,key);
      }
			return encryptCipher;
   }
      
}
