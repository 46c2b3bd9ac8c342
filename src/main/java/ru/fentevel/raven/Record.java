package ru.fentevel.raven;

/**
 * One saved result as the records list shows it.
 */
public class Record {

    private String name;
    private int result;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
