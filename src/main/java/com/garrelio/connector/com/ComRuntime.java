/*
 * Routes COM calls to threads that have initialized COM. Each thread carries its own
 * comInitialized flag, set by initThreading; the create methods return a DispatchImpl or
 * VariantImpl when the calling thread has the flag and a proxy otherwise. Proxies call back into
 * the reflective invoke methods. These wrap the call in a MethodInvocationRequest,
 * StaticMethodInvocationRequest or ConstructorInvocationRequest and pass it through performRequest
 * to a single daemon ComInvokerThread, which initializes COM as multithreaded before serving
 * requests. That worker is made on the first request allowed to start one, replaced once it stops,
 * and shut down by stop.
 */
package com.garrelio.connector.com;

import com.garrelio.util.invoker.ConstructorInvocationRequest;
import com.garrelio.util.invoker.InvalidRequestException;
import com.garrelio.util.invoker.InvokeRequest;
import com.garrelio.util.invoker.InvokerThread;
import com.garrelio.util.invoker.MethodInvocationRequest;
import com.garrelio.util.invoker.StaticMethodInvocationRequest;
import com.garrelio.util.thread.ThreadLocalBoolean;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Date;

//--------------------------------------------------------------------------------------------------
// ComRuntime
//
final class ComRuntime
{
    //----------------------------------------------------------------------------------------------
    // Data definition
    //
    private static ComRuntime               instance = new ComRuntime();
    /**
     * Flag read through isInitialized and set or cleared only by initThreading and
     * uninitThreading; every create method tests it to choose between an Impl and a proxy.
     */
    private        ThreadLocalBoolean       comInitialized;
    /**
     * The single worker for proxied calls; null until the first non-quiet request, and null again
     * after stopInvokerThread.
     */
    private        ComInvokerThread         invokerThread;
    
    //----------------------------------------------------------------------------------------------
    // ComRuntime constructor
    //
    protected ComRuntime()
    {
        // Local data initialization
        this.comInitialized = new ThreadLocalBoolean();
        this.invokerThread  = null;
    }
    
    //----------------------------------------------------------------------------------------------
    // getInstance
    //
    protected final static ComRuntime getInstance()
    {
        return instance;
    }

    /**
     * Worker thread whose running flag turns true only after COM is initialized on it. lastError
     * and startError keep a startup or loop failure so the thread that called invokeAndWait can
     * rethrow it; all three fields are read and written under lock.
     */
    final class ComInvokerThread extends InvokerThread
    {
        // ----- Local data definition -----
        private ComponentObjectModelException	lastError;
        private Throwable						startError;
        private boolean           				running;
        /**
         * Monitor for running, lastError and startError; setRunning notifies on it to wake
         * awaitRunning.
         */
        private Object							lock;

        final private ComRuntime outer = ComRuntime.this;
        
        public ComInvokerThread()
        {
            this.lastError	= null;
            this.startError	= null;
            this.running    = false;
            this.lock       = new Object();
            // A daemon worker does not keep the JVM from exiting.
            this.setDaemon(true);
        }

        private void setRunning(boolean state) 
        {
            synchronized(lock)
            {
                running = state;
                lock.notifyAll();
            }
        }

        private boolean isRunning() 
        {
            synchronized(lock)
            {
                return running;
            }
        }
        
        private void awaitRunning() throws InterruptedException 
        {
            synchronized(lock)
            {
                // The loop rides out spurious wakeups and also ends once an error is recorded,
                // since a failed start never sets running.
                while (!isRunning() && lastError == null && startError == null)
                {
                    lock.wait();
                }
            }
        }
        
        /**
         * Synchronized on the worker, so requests pass one at a time. A worker that is not yet
         * running is started here, and the caller blocks until startup succeeds or records an
         * error; a recorded error is thrown instead of handing the request to InvokerThread.
         */
        public final synchronized Object invokeAndWait(InvokeRequest request) throws InvalidRequestException,Throwable
        {
            if (! isRunning())
            {
                synchronized(lock)
                {
                    // Stale errors from an earlier run are cleared so that awaitRunning does not
                    // return at once.
                    lastError = null;
                    startError = null;
                }
                start();
                awaitRunning();
            }
            synchronized(lock)
            {
                if (lastError != null) throw lastError;
                if (startError != null) throw startError;
            }
            
            return super.invokeAndWait(request);
        }   
        
        /**
         * running is set only after initThreading succeeds, so invokeAndWait submits nothing
         * before COM is set up on this thread; after that, InvokerThread's own loop takes over.
         */
        public final void runProcess() throws InterruptedException
        {
            synchronized(lock)
            {
                lastError = null;
            }
            try
            {
                outer.initThreading(ThreadingModel.MULTITHREADED);
                setRunning(true);
                super.runProcess();
            }
            catch (ComponentObjectModelException error)
            {
                // ComponentObjectModelException is kept for the waiting caller. The finally
                // block then marks the thread stopped, so performRequest creates a fresh thread on
                // the next request.
                error.printStackTrace();
                synchronized(lock)
                {
                    lastError = error;
                }
            }
            catch (RuntimeException error)
            {
                // Runtime exceptions and errors are recorded for the waiting caller and also
                // rethrown, ending this run.
                synchronized(lock)
                {
                    startError = error;
                }
                throw error;
            }
            catch (Error error)
            {
                synchronized(lock)
                {
                    startError = error;
                }
                throw error;
            }
            finally
            {
                // Runs on every exit; its notifyAll also releases a caller still in awaitRunning
                // after a failed start.
                setRunning(false);
            }
        }           
        
        /**
         * Reverses runProcess's COM setup through uninitThreading, which acts on the calling
         * thread's flag, and marks the worker stopped so performRequest replaces it.
         */
        protected final void threadInterrupted()
        {
            outer.uninitThreading(ThreadingModel.MULTITHREADED);
            setRunning(false);
        }

        static final boolean isThreadRunning(ComInvokerThread thread)
        {
            return thread.isRunning();
        }
    }
    
    // ----- Public data accessors -----
    
    //----------------------------------------------------------------------------------------------
    // createDispatch
    //
    protected final Dispatch createDispatch(String s)
    {
        // Only a thread that has run initThreading gets a DispatchImpl to call directly; any other
        // thread gets a DispatchProxy built from the same string.
        if(this.isInitialized())
        {
            return new DispatchImpl(s);
        }
        else
        {
            return new DispatchProxy(s);
        }
    }

    //----------------------------------------------------------------------------------------------
    // dispatchFromHandle
    //
    protected final Dispatch dispatchFromHandle(long handle)
    {
        // The handle is wrapped on the calling thread before the flag is checked; a null wrapper
        // is returned as null.
        DispatchImpl disp = DispatchImpl.create(handle);
        if(disp == null)
        {
            return null;
        }
        else if(this.isInitialized())
        {
            return disp;
        }
        else
        {
            return new DispatchProxy(disp);
        }
    }

    // ---- Variant methods
    protected final Variant createEmptyVariant()
    {
        // Each create*Variant method follows the same rule: a VariantImpl for a thread with the
        // flag, otherwise a VariantProxy whose constructor builds the VariantImpl on the worker.
        if(this.isInitialized())
        {
            return VariantImpl.createEmpty();
        }
        else
        {
            return new VariantProxy();
        }
    }
    
    protected final Variant createIntVariant(int i)
    {
        if(this.isInitialized())
        {
            return new VariantImpl(i);
        }
        else
        {
            return new VariantProxy(i);
        }
    }

    protected final Variant createDoubleVariant(double d)
    {
        if(this.isInitialized())
        {
            return new VariantImpl(d);
        }
        else
        {
            return new VariantProxy(d);
        }
    }

    protected final Variant createBooleanVariant(boolean b)
    {
        if(this.isInitialized())
        {
            return new VariantImpl(b);
        }
        else
        {
            return new VariantProxy(b);
        }
    }

    protected final Variant createStringVariant(String s)
    {
        if(this.isInitialized())
        {
            return new VariantImpl(s);
        }
        else
        {
            return new VariantProxy(s);
        }
    }

    protected final Variant createDateVariant(Date d)
    {
        if(this.isInitialized())
        {
            return new VariantImpl(d);
        }
        else
        {
            return new VariantProxy(d);
        }
    }

    protected final Variant createDispatchVariant(Dispatch disp)
    {
        if(this.isInitialized())
        {
            return new VariantImpl(disp);
        }
        else
        {
            return new VariantProxy(disp);
        }
    }

    protected final Variant variantFromHandle(long handle)
    {
        // As in dispatchFromHandle, a null wrapper stays null, and only callers without the flag
        // get it inside a VariantProxy.
        VariantImpl impl = VariantImpl.create(handle);
        if(impl == null)
        {
            return null;
        }
        else if(this.isInitialized())
        {
            return impl;
        }
        else
        {
            return new VariantProxy(impl);
        }
    }

    /**
     * Any Throwable from stopping the worker, including from destroy, is discarded, so stop itself
     * never throws.
     */
    protected final void stop()
    {
        try
        {
            stopInvokerThread();
        }
        catch(Throwable e)
        {
        }
    }

    /**
     * Does nothing when the calling thread already has the flag. NONE only sets it. The two COM
     * models call the ComUtil initializer first, so an initializer that throws leaves the flag
     * false. DAEMON_THREAD and any other value leave it unset, so that thread keeps getting
     * proxies.
     */
    protected final void initThreading(ThreadingModel threadingModel)
    {
        if(!this.isInitialized())
        {
            if(ThreadingModel.NONE.equals(threadingModel) == true)
            {
                // No COM initialization, only marked as initialized
                this.comInitialized.set(true);
            }
            else if(ThreadingModel.APARTMENTTHREADED.equals(threadingModel) == true)
            {
                ComUtil.initializeApartmentThreaded();
                this.comInitialized.set(true);
            }
            else if(ThreadingModel.MULTITHREADED.equals(threadingModel) == true)
            {
                ComUtil.initializeMultiThreaded();
                this.comInitialized.set(true);
            }
            else if(ThreadingModel.DAEMON_THREAD.equals(threadingModel) == true)
            {
            }
        }
    }
    
    /**
     * Acts only when the calling thread has the flag: NONE just clears it, the two COM models call
     * ComUtil.uninitializeThread before clearing it, and DAEMON_THREAD leaves it set.
     */
    protected final void uninitThreading(ThreadingModel threadingModel)
    {
        if(this.isInitialized())
        {
            if(ThreadingModel.NONE.equals(threadingModel) == true)
            {
                // No COM uninitialization, only marked as uninitialized
                this.comInitialized.set(false);
            }
            else if(ThreadingModel.APARTMENTTHREADED.equals(threadingModel) == true)
            {
                ComUtil.uninitializeThread();
                this.comInitialized.set(false);
            }
            else if(ThreadingModel.MULTITHREADED.equals(threadingModel) == true)
            {
                ComUtil.uninitializeThread();
                this.comInitialized.set(false);
            }
            else if(ThreadingModel.DAEMON_THREAD.equals(threadingModel) == true)
            {
            }
        }
    }

    protected final boolean isInitialized()
    {
        return this.comInitialized.isTrue();
    }

    /**
     * Every invoke method is synchronized on the runtime; this one goes through dispatchRequest,
     * so it may start a worker.
     */
    protected final synchronized Object invokeMethod(Object obj, Method method, Object[] params)
    {
        return dispatchRequest(new MethodInvocationRequest(obj, method, params));
    }

    protected final synchronized Object invokeMethodByName(Object       obj, 
                                                           String       name, 
                                                           Object[]     params, 
                                                           Class[]      types)
    {
        try
        {
            // getMethod treats a null types array as no parameters and finds only public methods;
            // a missing method yields null.
            return invokeMethod(obj, obj.getClass().getMethod(name, types), params);
        }
        catch (NoSuchMethodException error)
        {
            return null;
        }
    }

    protected final synchronized Object invokeNoArgMethod(Object obj, String name)
    {
        return invokeMethodByName(obj, name, null, null);
    }

    /**
     * Quiet: with no worker running it returns null without starting one or running the method.
     */
    protected final synchronized Object invokeNoArgMethodIfRunning(Object obj, String name)
    {
        try
        {
            Method method = obj.getClass().getMethod(name, null);
            return performRequest(new MethodInvocationRequest(obj, method, null), true);
        }
        catch (NoSuchMethodException error)
        {
            return null;
        }
    }
    
    /**
     * Also quiet: the static method runs only on a worker that is already running; otherwise null
     * is returned.
     */
    protected final synchronized Object invokeStaticMethodByName(Class          cls, 
                                                                 String         name, 
                                                                 Object[]       params, 
                                                                 Class[]        types)
    {
        try
        {
            Method method = cls.getMethod(name, types);
            Object o = performRequest(new StaticMethodInvocationRequest(method, params), true);
            return o;
        }
        catch (NoSuchMethodException error)
        {
            return null;
        }
    }

    protected final synchronized Object invokeConstructor(Constructor ctor, Object[] params)
    {
        return dispatchRequest(new ConstructorInvocationRequest(ctor, params));
    }
    
    protected final synchronized Object newInstance(Class    cls, 
                                                    Object[] params, 
                                                    Class[]  types)
    {
        try
        {
            return invokeConstructor(cls.getConstructor(types), params);
        }
        catch (NoSuchMethodException error)
        {
            return null;
        }
    }

    protected final synchronized Object invokeStaticMethod(Method method, Object[] params)
    {
        return dispatchRequest(new StaticMethodInvocationRequest(method, params));
    }

    /**
     * Goes through invokeStaticMethod and dispatchRequest, so it starts a worker when none is
     * running; only a missing method yields null.
     */
    protected final synchronized Object invokeStaticMethodIfRunning(Class     cls, 
                                                                    String    name, 
                                                                    Object[]  params, 
                                                                    Class[]   types)
    {
        try
        {
            return invokeStaticMethod(cls.getMethod(name, types), params);
        }
        catch (NoSuchMethodException error)
        {
            return null;
        }
    }
    
    protected final synchronized Object invokeStaticNoArgMethod(Class cls, String name)
    {
        return invokeStaticMethodIfRunning(cls, name, null, null);
    }    
    
    private synchronized Object dispatchRequest(InvokeRequest request) throws ComponentObjectModelException
    {
        return performRequest(request, false);
    }
    
    // With quiet set, no invoker thread is started and null is returned when none is running
    private synchronized Object performRequest(InvokeRequest request, boolean quiet) throws ComponentObjectModelException
    {
        // The worker is replaced when it was never made, has cleared running, or has ended.
        // Example: the first VariantProxy(int) finds invokerThread null with quiet false, so a new
        // ComInvokerThread is made here and started inside invokeAndWait.
        if (this.invokerThread == null || 
            (! this.invokerThread.isThreadRunning(this.invokerThread)) ||
            (! this.invokerThread.isAlive()))
        {
            if (quiet)
            {
                return null;
            }
            this.invokerThread = new ComInvokerThread();
        }
        try
        {
            // ComponentObjectModelException is rethrown with its stack trace refilled on this
            // thread. RuntimeException and Error pass through unchanged. InvalidRequestException
            // and any other Throwable end in a null result.
            return this.invokerThread.invokeAndWait(request);
        }
        catch (InvalidRequestException e)
        {
        }
        catch (final ComponentObjectModelException error)
        {
            throw (ComponentObjectModelException)error.fillInStackTrace();
        }
        catch (final RuntimeException error)
        {
            throw error;
        }
        catch (final Error error)
        {
            throw error;
        }
        catch (Throwable e)
        {
        }
        return null;
    }
    
    /**
     * Interrupts a live worker and waits up to 2000 ms; if it is still alive, including after an
     * interrupted join, destroy is tried. The field is then cleared so the next non-quiet request
     * builds a new worker.
     */
    private synchronized void stopInvokerThread()
    {
        if (this.invokerThread != null)
        {
            if (this.invokerThread.isAlive())
            {
                this.invokerThread.interrupt();
                try
                {
                    this.invokerThread.join(2000L);
                }
                catch (InterruptedException ignored)
                {
                    // Ignore and try destroying the invoker thread indirectly with no cooperation
                }
                if (this.invokerThread.isAlive())
                {
                    this.invokerThread.destroy();
                }
            }
        }
		this.invokerThread = null;
    }
}
