/*
 * Immutable holder of three int ids, fixed in the constructor and read back through its getters;
 * any int is accepted, and nothing here checks that an id exists.
 */
package ween.recipes.gujaratirecipes.model;

/**
 * One settings row: an icon drawable id, a title string id and a summary string id.
 */
public class Triple {

    private final int first, second, third;

    public Triple(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int getThird() {
        return third;
    }
}
