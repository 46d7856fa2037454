/*
 * Mirrors a nested structure: a stat string plus a Sizes object that holds integer flags and a
 * list of Size entries.
 */
package co.melvolix.lovewallpaper.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class PhotoSize {
    private Sizes sizes;
    private String stat;

    /**
     * Inner, non-static class, so each instance needs an enclosing PhotoSize.
     */
    @Data
    public class Sizes {
        private Integer canblog;
        private Integer canprint;
        private Integer candownload;
        private List<Size> size = new ArrayList<Size>();
    }

    @Data
    public class Size {
        private String label;
        private String width;
        private String height;
        private String source;
        private String url;
        private String media;
    }
}
