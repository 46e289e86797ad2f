/*
 * Empty public class with no fields or methods of its own.
 */
package space.eltetro.wuxuspringbootstarter.autoconfiguration;

public class App {
}
