/*
 * Wraps a Photos object and a stat string, with Lombok accessors.
 */
package co.melvolix.lovewallpaper.model;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class ResponePhoto {
    private Photos photos;
    private String stat;
}
