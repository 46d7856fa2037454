/*
 * Value holder whose Lombok constructor takes title, groupId and count in this order.
 */
package co.melvolix.lovewallpaper.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.ToString;

@Data
@AllArgsConstructor
@ToString
public class CategoriesRequest {
    private String title;
    private String groupId;
    private String count;
}
