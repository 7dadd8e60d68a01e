package com.garrelio.connector.com;

/**
 * Manages releasing COM pointers that are allocated by Connector.
 */
public class ComMemoryManager {

    /**
     * The global instance.
     */
    private static ComMemoryManager instance =
            new ComMemoryManager();

    /**
     * Holds the head of the nodes.
     */
    private NativeHandle  head = null;

    /**
     * Holds the tail of the nodes.
     */
    private NativeHandle  tail = null;

    /**
     * Used as a lock object.
     */
    private Object        lock = new Object();

    /**
     * Adds the node to the list.
     *
     * @param node
     *            the node to add.
     *
     * @return the node added to the list
     */
    public static NativeHandle add(NativeHandle node) {
        // A null node is not registered and null is returned.
        if (node != null) {
            instance.addEntry(node);
            return node;
        }

        return null;
    }

    /**
     * Disposes of the node.
     *
     * @param node
     *            the node sent to dispose.
     */
    public static void dispose(NativeHandle node) {
        if (node != null) {
            instance.disposeEntry(node);
        }
    }

    /**
     * Disposes of all the pointers stored in the list.
     */
    public static void disposeAll() {
        instance.disposeEntries();
    }

    /**
     * Adds the given node to the managed list.
     *
     * @param node
     *            the node to add.
     */
    public void addEntry(NativeHandle node) {
        synchronized (lock) {
            // Head is the oldest node and tail the newest; a new node's next points at the older
            // tail, so prev links run from old to new.
            if (head == null || tail == null) {
                head = node;
                tail = head;

                node.setPrev(null);
                node.setNext(null);
            } else {
                node.setPrev(null);
                node.setNext(tail);
                tail.setPrev(node);
                tail = node;
            }
        }
    }

    /**
     * Removes the node from the managed list.
     *
     * @param node
     *            the node to remove.
     */
    public void disposeEntry(NativeHandle node) {
        // The native release runs after the lock is released, so the lock is not held during the
        // native call.
        synchronized (lock) {
            NativeHandle nextNode = node.getNext();
            NativeHandle prevNode = node.getPrev();

            // A node that is not the head and has no next link is no longer in the list.
            if (node != head && nextNode == null) {
                return;
            }

            // No neighbours means the only entry; a null next means the node is the head, a null
            // prev means it is the tail.
            if (nextNode == null && prevNode == null) {
                head = tail = null;
            } else if (nextNode == null) {
                prevNode.setNext(null);
                head = prevNode;
            } else if (prevNode == null) {
                nextNode.setPrev(null);
                tail = nextNode;
            } else {
                prevNode.setNext(nextNode);
                nextNode.setPrev(prevNode);
            }

            node.setNext(null);
            node.setPrev(null);
        }

        node.release();
    }

    /**
     * Disposes of the entry points in the list.
     */
    public void disposeEntries() {
        NativeHandle node = null;

        synchronized (lock) {
            // The list is detached under the lock and released outside it, so nodes added
            // meanwhile start a fresh list.
            node = this.head;
            head = tail = null;

            for (NativeHandle n = node; n != null; n = n.getPrev()) {
                n.setNext(null);
            }
        }

        while (node != null) {
            // Walks from the oldest node to the newest through prev links.
            node.release();
            node = node.getPrev();
        }
    }
}
