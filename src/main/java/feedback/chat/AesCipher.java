package feedback.chat;

import java.security.MessageDigest;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;

public class AesCipher {
  public final Cipher cipher;
  public final SecretKeySpec key;
  /**
   * Not final, so the IV may be replaced after construction.
   */
  public AlgorithmParameterSpec iv;

  // The AES key is the SHA-256 digest of the given string; the IV is all zeros.
  @SneakyThrows
  public AesCipher(String key) {
    MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
    // A null key throws here; @SneakyThrows rethrows checked exceptions from this constructor
    // without declaring them.
    sha256.update(key.getBytes("UTF-8"));
    byte[] keyBytes = new byte[32];
    // A SHA-256 digest is always 32 bytes, so this copies the whole digest and gives a 256-bit AES
    // key.
    System.arraycopy(sha256.digest(), 0, keyBytes, 0, 32);
    // The cipher is not initialised here, so callers must call init with key and iv before using
    // it.
    this.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
    this.key = new SecretKeySpec(keyBytes, "AES");
    this.iv = new IvParameterSpec(new byte[16]);
  }

}
