/*
 * An empty public class with no fields, constructors or methods.
 */
package thl.lsf.service;

public class ScreenManager {
}
