/*
 * Declares an empty public class App with no fields or methods.
 */
package space.eltetro.wuxuspringbootstarter.func;

public class App {
}
