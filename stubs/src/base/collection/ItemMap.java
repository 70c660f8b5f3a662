package base.collection;

import java.util.HashMap;

/**
 * Stand-in for the outside collection library's map: keys (such as views) to the items they show.
 */
public class ItemMap extends HashMap<Object, Object> {
}
