package d.c.x0.a.m.model;

/** Holds a country code record: status is the "country_code" value, null until one is read. */
public class RecordHolder {
    public Integer status;
}
