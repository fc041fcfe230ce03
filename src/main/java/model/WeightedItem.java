package model;

/**
 * One traced method call: its method id, depth in the call tree (level), cost in ms (weight), start
 * time, and how many equal calls were merged into it.
 */
public class WeightedItem {
    public int methodId;
    public int level;
    public int weight;
    public long inTime;
    public int count = 1;

    public WeightedItem(int methodId, int weight, long inTime, int level) {
        this.methodId = methodId;
        this.weight = weight;
        this.inTime = inTime;
        this.level = level;
    }

    @Override
    public String toString() {
        return level + "," + methodId + "," + count + "," + weight;
    }
}
