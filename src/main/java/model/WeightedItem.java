package model;

/** An item of a weighted tree: its depth in the tree and its own weight. */
public class WeightedItem {
    public int level;
    public int weight;

    public WeightedItem(int level, int weight) {
        this.level = level;
        this.weight = weight;
    }
}
