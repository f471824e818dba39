package xfkj.fitpro.utils.music;

/**
 * One active media session: its player's package and name, the title and whether it plays.
 */
public class MusicInfo {

    private String pkgName;
    private String appName;
    private String title;
    private boolean musicState;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isMusicState() {
        return musicState;
    }

    public void setMusicState(boolean musicState) {
        this.musicState = musicState;
    }
}
