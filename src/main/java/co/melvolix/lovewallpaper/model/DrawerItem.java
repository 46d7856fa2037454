/*
 * Value holder whose Lombok constructor takes title, icon, fragment, selected and count in field
 * order.
 */
package co.melvolix.lovewallpaper.model;

import android.support.v4.b.k;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.ToString;

@Data
@AllArgsConstructor
@ToString
public class DrawerItem {
    private String title;
    private int icon;
    private k fragment;
    private boolean selected;
    private String count;
}
