/*
 * Maps a two-digit subject code to its Chinese subject name, e.g. "05" gives 化学.
 */
package com.ralrivel.lolteacher.tabhost.util;

/**
 * 学科代码转学科名
 */
public class MakeProject {

    /**
     * The subject name for a specialty code; an unknown or empty code gives "".
     */
    public static String projectType(String specialtyCode) {
        // Switching on a null String throws, so null is handled first and gives the same "" as an
        // unknown code.
        if (specialtyCode == null) {
            return "";
        }
        switch (specialtyCode) {
            case "01": return "语文";
            case "02": return "数学";
            case "03": return "英语";
            case "04": return "物理";
            case "05": return "化学";
            case "06": return "生物";
            case "07": return "政治";
            case "08": return "历史";
            case "09": return "地理";
            default: return "";
        }
    }
}
