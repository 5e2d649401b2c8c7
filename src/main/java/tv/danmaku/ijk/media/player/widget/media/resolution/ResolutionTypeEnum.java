/*
 * Pairs each resolution with an integer code and a display label. parse maps codes back to
 * constants and falls back to SD for unknown codes.
 */
package tv.danmaku.ijk.media.player.widget.media.resolution;

import java.util.Arrays;
import java.util.List;

public enum ResolutionTypeEnum {

    SD(1, "标清"),

    HD(2, "高清")
    ;
    private int value;
    private String label;

    ResolutionTypeEnum(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public static ResolutionTypeEnum parse(int code) {
        switch (code) {
            case 1:
                return SD;
            case 2:
                return HD;
        }
        // Any unmatched code, such as 3 or 0, yields SD.
        return SD;
    }

    public static List<ResolutionTypeEnum> getEnumValues() {
        // Declaration order, SD then HD, in a fixed-size list that cannot grow or shrink.
        return Arrays.asList(ResolutionTypeEnum.values());
    }

}
