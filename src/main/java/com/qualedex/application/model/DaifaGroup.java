/*
 * Adds two text fields, a declaration and a help string, to the generic Group typed over Daifa
 * items, each with a plain getter and setter.
 */
package com.qualedex.application.model;

public class DaifaGroup extends Group<Daifa> {

    private String declaration;

    private String help;

    public String getDeclaration() {
        return declaration;
    }

    public String getHelp() {
        return help;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public void setHelp(String help) {
        this.help = help;
    }
}
