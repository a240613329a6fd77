/*
 * Declares no members, so implementing it adds no obligations.
 */
package NortaTix;

public interface ResourceAccessor {
}
