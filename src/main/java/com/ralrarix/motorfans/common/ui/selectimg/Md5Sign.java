/*
 * Interface for an MD5 string that identifies a value. The String version lowercases its input
 * unless built with matchCase true, so "Camera" and "camera" sign alike by default, and a null
 * input yields the literal "null".
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import com.zenderen.android.util.Md5;

interface Md5Sign<T> {

    /**使用MD5算法生成签名，得出T对象的身份签名MD5值*/
    String getMd5Sign(T o);

    abstract class SignGenerator<T>  implements Md5Sign<T>{}

    /**T = String 特例*/
    final class StringSignGenerator extends SignGenerator<String>{
        private boolean matchCase;

        public StringSignGenerator() {
            this(false);
        }

        /** @param matchCase 是否区分大小写<br>true区分大小写 false不区分 */
        public StringSignGenerator(boolean matchCase) {
            this.matchCase = matchCase;
        }

        @Override
        public String getMd5Sign(String o) {
            return o == null ? "null" : matchCase ?  Md5.calculateMD5(o) : Md5.calculateMD5(o.toLowerCase());
        }
    }

}
