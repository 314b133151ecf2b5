/*
 * Integer codes stored in each row's type field: 1 marks a post row and 2 marks a header row.
 */
package com.dordaro.app.ULB.adminwing;

public class ItemType{
    public static final Integer Post= 1;
    public static final Integer Header = 2;
}
