// Stand-in for ObjectBox's Transaction (io.objectbox; the served objectbox-java has no Arm native library): the write scope
// handed to a generated cursor (the in-memory store needs nothing in it).
package io.objectbox;

public class Transaction {
    Transaction() {
    }
}
