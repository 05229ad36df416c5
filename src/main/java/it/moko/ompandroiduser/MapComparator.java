package it.moko.ompandroiduser;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders gallery rows by the text under key: ascending, or descending when order is "dsc".
 */
public class MapComparator implements Comparator<Map<String, String>> {
    private final String key;
    private final String order;

    public MapComparator(String key, String order) {
        this.key = key;
        this.order = order;
    }

    @Override
    public int compare(Map<String, String> first, Map<String, String> second) {
        int result = first.get(key).compareTo(second.get(key));
        return order.equals("dsc") ? -result : result;
    }
}
