/*
 * IOException subtype with no message or cause, so its type alone carries the meaning.
 */
package com.lanrevex.exceptions

import java.io.IOException

class SocketTokenDeadException : IOException()
