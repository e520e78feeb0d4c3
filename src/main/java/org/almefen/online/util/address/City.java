package org.almefen.online.util.address;

import java.util.List;

/**
 * One city of a Province in address.json; children holds its district names.
 */
public class City {

    /**
     * name starts empty, not null; children stays null until it is filled.
     */
    private String name = "";
    private List<String> children;
}
