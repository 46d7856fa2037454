/*
 * Holds paging counters and a list of entries, with Lombok accessors, equals, hashCode and
 * toString.
 */
package co.melvolix.lovewallpaper.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class Photos {
    private int page;
    private int pages;
    private int perpage;
    private int total;
    /**
     * Starts as an empty list rather than null.
     */
    private List<PhotoGoup> photo = new ArrayList<>();
}
