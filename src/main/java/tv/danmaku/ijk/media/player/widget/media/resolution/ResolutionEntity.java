/*
 * Immutable description of one playable source: every field is set in the constructor and only
 * read afterwards. IjkPlayer.play picks the entry whose current flag is true and plays its url.
 */
package tv.danmaku.ijk.media.player.widget.media.resolution;

/**
 * 一种清晰度的播放源: 类型(ResolutionTypeEnum的值)、名称、地址、是否当前播放
 */
public class ResolutionEntity {

    private int resolutionType;
    private String resolutionName;
    private String url;
    private boolean current;

    public ResolutionEntity(int resolutionType, String resolutionName, String url, boolean current) {
        this.resolutionType = resolutionType;
        this.resolutionName = resolutionName;
        this.url = url;
        this.current = current;
    }

    public int getResolutionType() {
        return resolutionType;
    }

    public String getResolutionName() {
        return resolutionName;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCurrent() {
        return current;
    }
}
