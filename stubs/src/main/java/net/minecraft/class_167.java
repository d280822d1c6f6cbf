// Stand-in for Minecraft's AdvancementProgress (the host), written for nfa_fun's stand-in host; not the real game code.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_167 {
    private final Set<String> criteria;
    private final Set<String> granted = new HashSet<>();

    public class_167(Set<String> criteria) {
        this.criteria = criteria;
    }

    public boolean method_740() {
        return granted.containsAll(criteria);
    }

    /** True only when the criterion exists and was not granted before. */
    public boolean method_743(String criterion) {
        return criteria.contains(criterion) && granted.add(criterion);
    }
}
