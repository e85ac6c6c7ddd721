/*
 * Measures and cuts strings by display width, counting characters up to 255 as 1 and all others as
 * 2.
 */
package com.draleto.shihua.utils;

public class StringWidthUtils {
    /**
     *  截取字符串长度
     * @param str 要截取的字符串
     * @param width 字符串最大长度，可以是奇数也可以是偶数
     * @return 截取后宽度不超过width的字符串；整个字符串都未达到width时返回null
     */
    public static String truncateToWidth(String str,int width){
        int weight = 0; //存储累加后的字符宽度，中文等非ACSII码字符默认是2个宽度
        for(int j = 0; j< str.length(); ){
            int code = Character.codePointAt(str,j);
            int next = j + Character.charCount(code);
            // Code points up to 255 count 1. The slice end j+1 fits because such a code point is a
            // single char.
            if(code>=0 && code<=255 ){//ACSII码，宽度默认是1，
                weight++;
                if(weight==width){
                    return str.substring(0, j+1);
                }
            }else{//中文
                weight+=2;
                if(weight==width){
                    return str.substring(0,next);
                }else if(weight>width){ //中文不适合大于宽度
                    return str.substring(0,j);
                }
            }
            j = next;
        }
        return null;
    }
    /**
     * 计算字符串的长度（一个中文算2个字符）
     * @param value 要计算的字符串
     * @return 字符串的长度
     */
    public static int getWidth(String value) {
        // Each UTF-16 char above 0xFF becomes two asterisks, so "ab中" measures 4.
        return value.replaceAll("[^\\x00-\\xff]", "**").length();
    }

}
