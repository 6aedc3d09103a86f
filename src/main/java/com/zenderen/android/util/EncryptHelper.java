/*
 * Static helpers for AES-CBC encryption, PBKDF2-derived AES keys, a keystore file that holds
 * secret keys, MD5 and SHA-256 digests, Base64 and hex conversion, and a device identifier. The
 * nested Aes, Aes.Pbe and Aes.Normal classes forward to AesHelper. AesHelper builds the ciphers
 * and random IVs and joins Base64 fields with "]" as an optional salt, the IV and the ciphertext.
 * The decrypt methods split on that same separator, so the encrypt and decrypt formats must change
 * together. saveKeyInKeystore and loadKeyFromKeystore share one file, and a key is read back only
 * with the same uuid and passwords used to save it.
 */
package com.zenderen.android.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.internal.Util;

/**
 * 加密工具类，提供AES加密与解密，Md5加密等功能，AES目前提供普通AES密钥与基于口令的密码PBE
 * AES密钥加密，解密功能：
 * 1. 提供{@link Aes.Normal#generateKey()} 产生AES密钥,{@link Aes.Pbe#generateKey(String, String)}产生Pbe密钥
 * 2. 提供保存密钥方法{@link #saveKeyInKeystore(String, String, String, SecretKey)}与读取密钥方法{@link #loadKeyFromKeystore(String, String, String)}
 *    uuid与password是读取密钥的必要条件
 * 3. 提供{@link Aes#encrypt(String, byte[], SecretKey)}{@link Aes#encrypt(String, String, String)}{@link Aes#encrypt(String, SecretKey)}
 *    与{@link Aes#encrypt(String, String)} 使用静态加密或者动态加密
 * 4. 提供{@link Aes.Normal#decrypt(String, SecretKey)} 解密函数进行解密
 * 6. 提供{@link Aes.Pbe#decryptPbe(String, String, SecretKey)}Pbe解密函数进行解密
 *
 *  Md5 加密方式，分别提供 {@link Md5 #md5(String, String)}{@link Md5 #md5(String)}与{@link Md5#md5(File)}
 */
public class EncryptHelper {
    
    /**
     * Charset for every text/byte conversion in the cipher, PBKDF2, SHA-256 and device id paths.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String KEYSTORE_TYPE="JKS";
    /**
     * Shared by save and load; both resolve it under the application context's files directory.
     */
    private static final String KeyStoreFileName="default.keystore";
    
    /**
     * 将密钥放到keystore文件中去
     *
     * @param keyStorePassword store 口令
     * @param keyPassword 密钥口令
     * @param uuid 密钥对应的唯一id 从而能够存取该密钥
     * @param secretKey 密钥
     */
    public static void saveKeyInKeystore(@Nullable String keyStorePassword, @Nullable String keyPassword,
                                            @NonNull String uuid, @NonNull SecretKey secretKey){
        FileOutputStream fileOutputStream=null;
        FileInputStream fileInputStream=null;
        try {
            // Uses the platform default keystore type, so load must run on the same platform type
            // to read the file back.
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            File keyStoreFile = new File(ApplicationContext.getApplicationContext().getFilesDir(),KeyStoreFileName);
            // A missing or zero-length file starts an empty in-memory keystore, because load(null)
            // initializes an empty store; only a non-empty file is parsed, using the store
            // password or null when none is given.
            if (!keyStoreFile.exists()){
                keyStoreFile.createNewFile();
                keyStore.load(null);
            }else if (keyStoreFile.length()<=0){
                keyStore.load(null);
            }else {
                fileInputStream = new FileInputStream(keyStoreFile);
                if(TextUtils.isEmpty(keyStorePassword)){
                    keyStore.load(fileInputStream,null);
                }else {
                    keyStore.load(fileInputStream,keyStorePassword.toCharArray());
                }
            }
            // setEntry overwrites any existing entry with the same alias, so saving twice under
            // one uuid keeps only the later key.
            KeyStore.SecretKeyEntry secretKeyEntry=new KeyStore.SecretKeyEntry(secretKey);
            if(TextUtils.isEmpty(keyPassword)){
                keyStore.setEntry(uuid,secretKeyEntry,null);
            }else {
                keyStore.setEntry(uuid,secretKeyEntry,new KeyStore.PasswordProtection(keyPassword.toCharArray()));
            }
            // The whole keystore is serialized to memory before the file is opened for writing, so
            // a failure in store leaves the previous file contents intact.
            ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
            if(TextUtils.isEmpty(keyStorePassword)){
                keyStore.store(byteArrayOutputStream,null);
            }else {
                keyStore.store(byteArrayOutputStream,keyStorePassword.toCharArray());
            }
            fileOutputStream=new FileOutputStream(keyStoreFile);
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
        } catch (KeyStoreException|CertificateException|NoSuchAlgorithmException|IOException e) {
            e.printStackTrace();
        }finally {
            Util.closeQuietly(fileInputStream);
            Util.closeQuietly(fileOutputStream);
        }
    }
    /**
     * 从应用files目录下的keystore文件中获取密钥
     *
     * @param uuid 密钥的唯一id
     * @param keyStorePassword keystore password
     * @param keyPassword key password
     * @return 密钥，不存在或读取失败时返回null
     */
    public static SecretKey loadKeyFromKeystore(@NonNull String uuid, @Nullable String keyStorePassword,
                                        @Nullable String keyPassword){
        FileInputStream fileInputStream =null;
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            File keyStoreFile = new File(ApplicationContext.getApplicationContext().getFilesDir(),KeyStoreFileName);
            // A missing file is created empty and null is returned; a later save treats that
            // zero-length file as a new keystore.
            if (!keyStoreFile.exists()){
                keyStoreFile.createNewFile();
                return null;
            }
            // Any load failure, such as a wrong store password or an unreadable file, reaches the
            // catch block and yields null.
            fileInputStream =new FileInputStream(keyStoreFile);
            if(TextUtils.isEmpty(keyStorePassword)){
                keyStore.load(fileInputStream,null);
            }else {
                keyStore.load(fileInputStream,keyStorePassword.toCharArray());
            }
            if(keyStore.containsAlias(uuid)) {
                SecretKey key;
                Key tempKey;
                if(TextUtils.isEmpty(keyPassword)){
                    tempKey=keyStore.getKey(uuid, null);
                }else {
                    tempKey=keyStore.getKey(uuid, keyPassword.toCharArray());
                }
                // An alias holding something other than a secret key also yields null rather than
                // an exception.
                if(tempKey instanceof SecretKey){
                    key=(SecretKey) tempKey;
                }
                else
                    return null;
                return key;
            } else {
                return null;
            }
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | UnrecoverableEntryException e) {
            e.printStackTrace();
            return null;
        }finally {
            Util.closeQuietly(fileInputStream);
        }
    }
    
    /**
     * NO_WRAP keeps the output on one line with no newline, so fields can be joined with "]" and
     * split back; "]" is not in the Base64 alphabet.
     */
    public static String toBase64(byte[] data){
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
    
    /**
     * The SHA-256 digest of the UTF-8 name is Base64-encoded, and then only the Java hashCode of
     * that text is kept as a decimal string, so the result is a 32-bit value that may be negative.
     * It is null only when SHA-256 is unavailable.
     */
    public static String hashKeyName(String keyName){
        String hashedName = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = keyName.getBytes(UTF_8);
            messageDigest.update(bytes, 0, bytes.length);
            hashedName = "" + toBase64(messageDigest.digest()).hashCode();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hashedName;
    }
  
    /**
     * PBKDF2 is deterministic, so the same password and seed always produce the same key and
     * therefore the same name.
     */
    public static String generatePbeKeyName(String password, String seed)
            throws GeneralSecurityException {
        SecretKey secretKey = Aes.Pbe.generateKey(password, seed);
        return hashKeyName(toBase64(secretKey.getEncoded()));
    }

    public static class AesHelper{
        /**
         * split treats this as a regular expression, and a lone "]" matches the literal character.
         */
        public static final String SEPARATOR = "]";
        /**
         * Equals the AES block size, as CBC mode requires.
         */
        private static final int IV_LENGTH = 16;
        /**
         * Counted in bits: it sizes both the random key generator and the PBKDF2 output, giving
         * 16-byte keys.
         */
        private static final int KEY_LENGTH = 128;
        private static final String AES="AES";
        private static final String CBC_TRANSFORMATION="AES/CBC/PKCS5Padding";
        //Password-Based Key Derivation Function 2
        //基于HMAC的密钥推导算法
        private static final String PBKDF2WithHmacSHA1="PBKDF2WithHmacSHA1";
        //PBE算法是使用一把口令(密码)和salt生成一把密钥
        private static int ITERATION_COUNT=1000;//生成密钥的迭代次数，里面可以执行非常多的sha1摘要操作来产生密钥
        /**
         * Counted in bytes by randomBytes, so generateSalt returns 128 bytes, unlike KEY_LENGTH,
         * which is in bits.
         */
        private static final int SALT_LENGTH = 128;//salt盐 即将加密的信息的salt值
        
        /**
         * The key string is Base64 of the raw AES key bytes. A null or empty salt gives the
         * two-field form; any other salt is embedded as its UTF-8 bytes in a first field.
         */
        public static String encrypt(String message, String salt, String key) {
            SecretKey secretKey = getKey(key);
            if (salt==null||salt.equals("")){
                return encrypt(message, null, secretKey);
            }else {
                return encrypt(message, salt.getBytes(UTF_8), secretKey);
            }
        }
        
        /**
         * 使用SecretKey加密,iv直接放在编码之前的数据包头上
         *
         * @param message 需要加密的信息
         * @param salt 盐值
         * @param secretKey secretKey
         */
        public static String encrypt(String message, byte[] salt, SecretKey secretKey) {
            // A fresh random IV per call means equal messages encrypt to different strings. With
            // PKCS5 padding a 5-byte message gives 16 ciphertext bytes and a 16-byte message gives
            // 32, since a full padding block is added. The 16-byte IV always encodes to 24 Base64
            // characters.
            try{
                Cipher cipher=Cipher.getInstance(CBC_TRANSFORMATION);
                byte[] iv=null;
                System.out.println("iv length "+cipher.getBlockSize());
                iv=generateIv();
                System.out.println("IV: "+byte2HexString(iv));
                // The IV is passed explicitly so the cipher uses it instead of choosing its own;
                // it is stored beside the ciphertext because decryption needs it.
                cipher.init(Cipher.ENCRYPT_MODE,secretKey,new IvParameterSpec(iv));
                System.out.println("Cipher IV: "+(cipher.getIV()==null?null:byte2HexString(cipher.getIV())));
                byte[] cipherText=cipher.doFinal(message.getBytes(UTF_8));
                return salt==null?String.format("%s%s%s",toBase64(iv), SEPARATOR,toBase64(cipherText)):
                                String.format("%s%s%s%s%s",toBase64(salt),SEPARATOR,toBase64(iv),SEPARATOR,toBase64(cipherText));
            }catch (GeneralSecurityException e){
                // Checked crypto failures are rethrown unchecked, so callers see a
                // RuntimeException.
                throw new RuntimeException(e);
            }
        }
        /**
         * Two fields are read as IV and ciphertext. Three fields are read as salt, IV and
         * ciphertext, with the salt ignored, so PBE-format strings decrypt here too when the key
         * is supplied. Any other field count throws IllegalArgumentException.
         */
        public static String decrypt(@NonNull String encryptedText, @NonNull SecretKey secretKey) {
            String[] parts=encryptedText.split(SEPARATOR);
            byte[] cipherIv,cipherText;
            if(parts.length==2){
                cipherIv=fromBase64(parts[0]);
                cipherText=fromBase64(parts[1]);
            }else if(parts.length==3){
                cipherIv=fromBase64(parts[1]);
                cipherText=fromBase64(parts[2]);
            }else {
                throw  new IllegalArgumentException("Invalid encrypted text format");
            }
            return decrypt(cipherText, secretKey, cipherIv);
        }
        /**
         * A wrong key or altered data usually fails the padding check and surfaces as a wrapped
         * RuntimeException.
         */
        private static String decrypt(byte[] cipherText, @NonNull SecretKey secretKey, byte[] cipherIv) {
            
            try{
                Cipher cipher=Cipher.getInstance(CBC_TRANSFORMATION);
                cipher.init(Cipher.DECRYPT_MODE,secretKey,new IvParameterSpec(cipherIv));
                byte[] plainText=cipher.doFinal(cipherText);
                return new String(plainText,UTF_8);
            }catch (GeneralSecurityException e){
                throw new RuntimeException(e);
            }
        }
        /**
         * 将Base64编码的密钥还原为AES密钥
         *
         * @param key Base64编码的密钥
         */
        public static SecretKey getKey(String key){
            // No length check is made here; a 16-byte decoded value gives AES-128, and an invalid
            // size is rejected when the cipher is initialized.
            return new SecretKeySpec(fromBase64(key), AES);
        }
        public static SecretKey generateSecretKey() throws NoSuchAlgorithmException {
            SecureRandom secureRandom=new SecureRandom();
            KeyGenerator keyGenerator=KeyGenerator.getInstance(AES);
            keyGenerator.init(KEY_LENGTH,secureRandom);
            SecretKey secretKey=keyGenerator.generateKey();
            // Rewraps the generated bytes as a plain AES SecretKeySpec, matching the type getKey
            // produces.
            return new SecretKeySpec(secretKey.getEncoded(), AES);
        }
        public static SecretKey generatePbeKey(String password,String salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
            //生成密钥k
            
            SecretKeyFactory secretKeyFactory=SecretKeyFactory.getInstance(PBKDF2WithHmacSHA1);
            // 1000 PBKDF2 iterations over the password and the salt's UTF-8 bytes give a 128-bit
            // key; the same inputs always reproduce the same key.
            PBEKeySpec keySpec=new PBEKeySpec(password.toCharArray(),salt.getBytes(UTF_8), ITERATION_COUNT, KEY_LENGTH);
            byte[] key = secretKeyFactory.generateSecret(keySpec).getEncoded();
            // Labels the derived bytes as an AES key so the AES cipher accepts them.
            SecretKey secretKey = new SecretKeySpec(key, AES);
            return secretKey;
        }
        /**
         * Only the three-field salt, IV and ciphertext form is accepted. A supplied key is used as
         * is; a null key is derived from the password and the embedded salt.
         */
        public static String decryptPbe(@NonNull String encryptedText, String password, @NonNull SecretKey key) {
            String[] parts=encryptedText.split(SEPARATOR);
            byte[] salt,cipherIv,cipherText;
            if(parts.length==3){
                salt=fromBase64(parts[0]);
                cipherIv=fromBase64(parts[1]);
                cipherText=fromBase64(parts[2]);
            }else {
                throw  new IllegalArgumentException("Invalid encytpted text format");
            }
            SecretKey secretKey = key;
            if (secretKey==null){
                try {
                    // The salt bytes become a UTF-8 string and then bytes again, so the derived
                    // key matches only when the salt was text, as with the String-salt encrypt
                    // overload.
                    secretKey= generatePbeKey(password, new String(salt, UTF_8));
                } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                    e.printStackTrace();
                }
            }
            return decrypt(cipherText, secretKey, cipherIv);
        }
        /**
         * Sixteen bytes from SecureRandom, one block long.
         */
        private static byte[] generateIv() {
            return randomBytes(IV_LENGTH);
        }
        /**
         * 用来生成salt盐
         */
        public static byte[] generateSalt(){
            return randomBytes(SALT_LENGTH);
        }
        /**
         * Each call creates its own SecureRandom and fills a new array of the given byte length.
         */
        private static byte[] randomBytes(int length){
            SecureRandom secureRandom = new SecureRandom();
            byte[] bytes = new byte[length];
            secureRandom.nextBytes(bytes);
            return bytes;
        }
    }
    
    /**
     * Inverse of toBase64, using the same NO_WRAP flag.
     */
    public static byte[] fromBase64(String data) {
        return Base64.decode(data,Base64.NO_WRAP);
    }
    
    /**
     * Masking with 0xFF turns signed bytes into 0..255, and values below 16 get a leading zero.
     * For example, -1 gives "ff" and 10 gives "0a", so the output is always two lowercase hex
     * digits per byte.
     */
    public static String byte2HexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (; i < bytes.length; i++) {
            int b = bytes[i] & 0xFF;
            if (b < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(b));
        }
        return sb.toString();
    }
    
    /**
     * 生成一个device ID
     *
     * @param context 应用程序的上下文
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        try {
            
            // An ANDROID_ID equal to this fixed value is not used, and the telephony id is tried
            // instead.
            if (!"9774d56d682e549c".equals(androidId)) {
                deviceId = UUID.nameUUIDFromBytes(androidId.getBytes(UTF_8)).toString();
            } else {
                String imei = ((TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                if (!TextUtils.isEmpty(imei)) {
                    deviceId = UUID.nameUUIDFromBytes(imei.getBytes(UTF_8)).toString();
                } else {
                    deviceId = UUID.randomUUID().toString();
                }
            }
        } catch (Exception e) {
            // 获取失败时退回到设备序列号
            try {
                String serialNumber = Build.class.getField("SERIAL").get(null).toString();
                deviceId = UUID.nameUUIDFromBytes(serialNumber.getBytes(UTF_8)).toString();
            } catch (IllegalAccessException | NoSuchFieldException ex) {
                deviceId = null;
            }
        }
        
        // A 36-character UUID string has four hyphens; removing them leaves 32 hex characters.
        if (deviceId != null && deviceId.contains("-")) {
            deviceId = deviceId.replace("-", "");
        }
        return deviceId;
    }
    
    public static class Md5 {
        private static final String MD5 = "MD5";
        
        /**
         * Returns 32 lowercase hex characters, or null when MD5 is unavailable. getBytes() here
         * uses the platform default charset, not UTF_8.
         */
        public static String md5(String message) {
            try {
                MessageDigest messageDigest=MessageDigest.getInstance(MD5);
                messageDigest.update(message.getBytes());
                return byte2HexString(messageDigest.digest());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            return null;
        }
        /**
         * 对一段信息进行多次md5摘要
         * @param message 需要多次md5摘要的信息
         * @param count md5的次数
         */
        public static String multiMd5(String message,int count){
            if(count<1){
                throw new IllegalArgumentException(String.format("multiMd5 %s must > 1",count));
            }
            String encrypted=md5(message);
            for (int i=0;i<count-1;i++) {
                encrypted = md5(encrypted);
            }
            return encrypted;
        }
        @Nullable
        public static String md5(File file) {
            if (file == null) {
                return null;
            }
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                MappedByteBuffer byteBuffer = fis.getChannel().map(
                        FileChannel.MapMode.READ_ONLY, 0, file.length());
                MessageDigest messageDigest = MessageDigest.getInstance(MD5);
                messageDigest.update(byteBuffer);
                return byte2HexString(messageDigest.digest());
            } catch (IOException | NoSuchAlgorithmException e) {
                e.printStackTrace();
            }finally {
                Util.closeQuietly(fis);
            }
            
            return null;
        }
        
        /**
         * The parts are joined before hashing, so md5("ab", "c") equals md5("a", "bc").
         */
        public static String md5(String pass, String salt) {
            String cipherText = md5(pass + salt);
            return cipherText;
        }
    }
    
    public static class Aes {
        
        public static class Pbe{
            public static SecretKey generateKey(String password,String salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
                return AesHelper.generatePbeKey(password,salt);
            }
            /**
             * Rejects an empty password or a null key even though, with a key present, the
             * password is not used for decryption.
             */
            public static String decryptPbe(String text, String password, SecretKey key) {
                if (password==null||password.equals("")||key==null){
                    throw new IllegalArgumentException("Invalid or null key");
                }
                return AesHelper.decryptPbe(text, password,key);
            }
            /**
             * The key is derived from the password and the salt embedded in the text, so the salt
             * must have been given as text when encrypting.
             */
            public static String decryptPbe(String text, String password) {
                if (password==null||password.equals("")){
                    throw new IllegalArgumentException("Invalid or null key");
                }
                return AesHelper.decryptPbe(text, password,null);
            }
        }
        public static class Normal{
            public static SecretKey generateKey() throws NoSuchAlgorithmException {
                return AesHelper.generateSecretKey();
            }
            public static String decrypt(@NonNull String message, @NonNull SecretKey key) {
                return AesHelper.decrypt(message, key);
            }
        }
        /**
         * The key is Base64 of raw AES key bytes; a null salt gives the two-field IV and
         * ciphertext form.
         */
        public static String encrypt(@NonNull String message, String salt,@NonNull String key) {
            return AesHelper.encrypt(message, salt, key);
        }
        public static String encrypt(@NonNull String message, @NonNull String key) {
            return encrypt(message, null, key);
        }
        public static String encrypt(@NonNull String message, @NonNull SecretKey key) {
            return encrypt(message, null, key);
        }
        public static String encrypt(@NonNull String message, byte[] salt, @NonNull SecretKey key) {
            return AesHelper.encrypt(message, salt, key);
        }
    }
    
}
