package com.velrifen.service;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import com.sun.jna.Library;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Android's LocalSocket for the tests: Robolectric leaves its native socket calls empty (connect fails with
 * "socket not created"), so this gives it a real AF_UNIX stream socket through libc, and sends the descriptors
 * set for sending as SCM_RIGHTS with the next byte written, as Android does (64-bit Linux layouts).
 */
@Implements(LocalSocket.class)
public class ShadowUnixLocalSocket {
  /**
   * JNA binding to libc; a failing call returns -1 and leaves errno for Native.getLastError.
   */
  public interface LibC extends Library {
    LibC C = Native.load("c", LibC.class);

    int socket(int domain, int type, int protocol);

    int open(String path, int flags);

    int connect(int fd, byte[] address, int length);

    long sendmsg(int fd, Pointer message, int flags);

    int close(int fd);
  }

  private int fd = -1;
  private FileDescriptor[] pending;

  @Implementation
  protected void connect(LocalSocketAddress endpoint) throws IOException {
    fd = LibC.C.socket(1 /* AF_UNIX */, 1 /* SOCK_STREAM */, 0);
    // through the folder's descriptor, as Robolectric's files folder is longer than a socket address holds
    File file = new File(endpoint.getName());
    int folder = LibC.C.open(file.getParent(), 0 /* O_RDONLY */);
    // The family takes 2 bytes, then 108 for the path. The zeros after the path end it, so the
    // path may be 107 bytes at most.
    byte[] address = new byte[110]; // sockaddr_un: the family, then the path
    // AF_UNIX goes in the family's low byte, which assumes a little-endian machine.
    address[0] = 1;
    byte[] path = ("/proc/self/fd/" + folder + "/" + file.getName()).getBytes(StandardCharsets.UTF_8);
    System.arraycopy(path, 0, address, 2, path.length);
    int result = LibC.C.connect(fd, address, address.length);
    LibC.C.close(folder);
    if (result != 0) {
      close();
      throw new IOException("connect " + endpoint.getName() + ": errno " + Native.getLastError());
    }
  }

  @Implementation
  protected void setFileDescriptorsForSend(FileDescriptor[] fds) {
    pending = fds;
  }

  @Implementation
  protected OutputStream getOutputStream() {
    // Array writes fall back to write(int), so each byte gets its own sendmsg and the descriptors
    // go with the first.
    return new OutputStream() {
      @Override
      public void write(int b) throws IOException {
        send(b);
      }
    };
  }

  @Implementation
  protected void close() {
    if (fd >= 0) LibC.C.close(fd);
    fd = -1;
  }

  private void send(int b) throws IOException {
    int count = pending == null ? 0 : pending.length;
    Memory data = new Memory(1);
    data.setByte(0, (byte) b);
    Memory iov = new Memory(16);
    iov.setPointer(0, data);
    iov.setLong(8, 1);
    // msghdr is 56 bytes: iov at 16, iovlen at 24, control at 32, controllen at 40. Clearing
    // leaves no name and no control.
    Memory msg = new Memory(56);
    msg.clear();
    msg.setPointer(16, iov);
    msg.setLong(24, 1);
    if (count > 0) {
      // A 16-byte cmsghdr, then the descriptors padded to 8 bytes: three make a 32-byte buffer
      // with a length of 28.
      Memory control = new Memory(16 + ((4L * count + 7) & ~7));
      control.clear();
      control.setLong(0, 16 + 4L * count);
      control.setInt(8, 1); // SOL_SOCKET
      control.setInt(12, 1); // SCM_RIGHTS
      for (int i = 0; i < count; i++) control.setInt(16 + 4L * i, number(pending[i]));
      msg.setPointer(32, control);
      msg.setLong(40, control.size());
      // Cleared so the descriptors go with this byte only.
      pending = null;
    }
    if (LibC.C.sendmsg(fd, msg, 0) != 1) throw new IOException("sendmsg: errno " + Native.getLastError());
  }

  private static int number(FileDescriptor descriptor) throws IOException {
    try {
      Field field = FileDescriptor.class.getDeclaredField("fd");
      field.setAccessible(true);
      return field.getInt(descriptor);
    } catch (ReflectiveOperationException e) {
      throw new IOException(e);
    }
  }
}
