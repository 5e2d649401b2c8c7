package com.ralrivel.lolteacher.home.util;

import java.util.regex.Pattern;

public class XmlAndString {
    public static String removeHtmlTag(String str){
        // Removes anything from '<' to the next '>'; entities such as &amp; are left as they are.
        return Pattern.compile("<[^>]+>",Pattern.CASE_INSENSITIVE).matcher(str).replaceAll("");
    }
}
