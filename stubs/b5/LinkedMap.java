// Stand-in for Gson's LinkedTreeMap (renamed): a view over the map Gson built; find(key) gives the
// entry's node, or null.
package b5;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

public class LinkedMap<K, V> extends AbstractMap<K, V> {
    public static class Node<V> {
        public final V value;

        Node(V value) {
            this.value = value;
        }
    }

    private final Map<K, V> map;

    public LinkedMap(Map<K, V> map) {
        this.map = map;
    }

    public Node<V> find(Object key) {
        // Builds a new value-only node on each call; Gson returns its tree node.
        return map.containsKey(key) ? new Node<>(map.get(key)) : null;
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return map.entrySet();
    }
}
