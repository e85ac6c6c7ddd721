// Stand-in for tpautoverifycode (com.tpnet.tpautoverifycode.AutoVerifyCodeConfig): only the members this app calls.
package com.tpnet.tpautoverifycode;

/**
 * What an incoming verification SMS looks like: the code's length and characters, and
 * optional filters on the sender and the text.
 */
public class AutoVerifyCodeConfig {

    /** Code characters, combined as bits: digits, lower-case and upper-case letters. */
    public static final int TYPE_DIGIT = 0x1;
    public static final int TYPE_LOWER = 0x10;
    public static final int TYPE_UPPER = 0x100;

    final int codeLength;
    final int codeType;
    final String senderStart;
    final String bodyContains;

    AutoVerifyCodeConfig(a_2 builder) {
        this.codeLength = builder.codeLength;
        this.codeType = builder.codeType;
        this.senderStart = builder.senderStart;
        this.bodyContains = builder.bodyContains;
    }

    /** Builder (the app's obfuscated name). */
    public static class a_2 {
        int codeLength = 4;
        int codeType = TYPE_DIGIT;
        String senderStart = "";
        String bodyContains = "";

        /** Length of the code. */
        public a_2 b(int length) {
            this.codeLength = length;
            return this;
        }

        /** Characters of the code, a combination of the TYPE_ bits. */
        public a_2 a(int type) {
            this.codeType = type;
            return this;
        }

        /** Only senders whose address starts with this ("" for any). */
        public a_2 a(String senderStart) {
            this.senderStart = senderStart == null ? "" : senderStart;
            return this;
        }

        /** Only messages whose text contains this ("" for any). */
        public a_2 b(String bodyContains) {
            this.bodyContains = bodyContains == null ? "" : bodyContains;
            return this;
        }

        public AutoVerifyCodeConfig a() {
            return new AutoVerifyCodeConfig(this);
        }
    }
}
