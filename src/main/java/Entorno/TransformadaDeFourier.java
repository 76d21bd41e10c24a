/*
 * Computes radix-2 fast Fourier transforms on separate arrays of real and imaginary doubles. FFT
 * builds bit-reversal tables on its first call, copies the input into the output in bit-reversed
 * order, and then runs in-place butterfly passes whose twiddle factors come from a sine/cosine
 * recurrence. The inverse transform also divides by the sample count. RealFFT and PowerSpectrum
 * pack N real samples into N/2 complex ones, call FFT of size N/2, and separate the result into
 * the spectrum of the real signal. The bit table is kept in an instance field, so each object
 * builds it once and reuses it in later calls.
 */
package Entorno;

import java.io.Serializable;


public class TransformadaDeFourier implements Serializable
{
	private static final long serialVersionUID = 68L;
 
	
	
    double M_PI=Math.PI;

    /**
     * Row b-1 holds the bit reversal of every b-bit index, so it has 2^b entries. The field stays
     * null until InitFFT runs.
     */
    int [][] gFFTBitTable = null;
    /**
     * Sizes up to 2^16 read reversals from the table, and larger sizes reverse the index bit by
     * bit.
     */
    int MaxFastBits = 16;

    private boolean IsPowerOfTwo(int x)
    {
      if (x < 2)
        return false;
      
      // x & (x-1) clears the lowest set bit, so the result is zero only for a power of two. For
      // example, 8 & 7 = 0 passes, while 12 & 11 = 8 fails.
      if ((x & (x - 1))  > 0)
        return false;
      
      return true;
    }

    private int NumberOfBitsNeeded (int PowerOfTwo)
    {
      
      int i;
      
      if (PowerOfTwo < 2)
      {
        System.out.println("Error: FFT called with size:" + PowerOfTwo );
      }
      
      // Returns the position of the lowest set bit, which for a power of two is its base-2
      // logarithm. For example, 8 (1000 in binary) gives 3.
      for (i = 0; ; i++)
        if ((PowerOfTwo & (1 << i)) > 0)
          return i;
    }


    /**
     * Reverses the low NumBits bits of index. With 3 bits, 1 (001) gives 4 (100) and 6 (110) gives
     * 3 (011).
     */
    private int ReverseBits(int index, int NumBits)
    {
      int i, rev;
      
      for (i = rev = 0; i < NumBits; i++)
      {
        rev = (rev << 1) | (index & 1);
        index >>= 1;
      }
      
      return rev;
    }



    /**
     * Builds 16 rows whose lengths double from 2 to 65536, which comes to 131070 ints in total.
     */
    private void InitFFT()
    {
      
      int bits = 2;
      
      gFFTBitTable =new int[MaxFastBits][];
      
      for ( int b = 1 ; b <= MaxFastBits; b++ )
      {
        int bit = 0;
        
        int size = bits; 
        
        gFFTBitTable[b-1] =new int[size];
        
        
        for ( bit = 0; bit < size; bit++ )
        {
          gFFTBitTable[b-1][bit] = ReverseBits( bit, b );
          
        }
         
       
        bits <<= 1;
      }
    }

    private int FastReverseBits(int index, int NumBits )
    {
      
      
      // Row NumBits-1 has 2^NumBits entries, which covers every index below NumSamples.
      if ( NumBits <= MaxFastBits ) 
        return  gFFTBitTable[ NumBits - 1 ][ index ];
      
      
      else
        return ReverseBits( index, NumBits );
      
    }



    /**
     * OutputReal and OutputIm need at least NumSamples entries and must not be the input arrays,
     * because the bit-reversed copy would overwrite inputs that have not been read yet. InputIm
     * may be null, which stands for an all-zero imaginary part. Returns false and writes nothing
     * unless NumSamples is a power of two of at least 2.
     */
    public boolean FFT( int NumSamples, boolean InverseTransform,  double[]  InputReal,  double[]  InputIm,  double[] OutputReal,  double[]OutputIm )
    {
      
      double angle_numerator = 2.0 * M_PI;
      
      double tr, ti; 
      
      double sm2, sm1, cm2, cm1, w, ar0, ar1, ar2, ai0, ai1, ai2, delta_angle;
      
      int i, j, k, n, BlockEnd, BlockSize, NumBits;
      
      
      
      if ( ! IsPowerOfTwo(NumSamples) )
      {
        System.out.println(" is not a power of two "+NumSamples);
        return false;
      }
      
      
      if ( gFFTBitTable == null )
        InitFFT();
      
      // Negating the angle conjugates every twiddle factor, which turns the forward transform into
      // the inverse.
      if ( InverseTransform )
        angle_numerator = -angle_numerator;
      
      
      NumBits=NumberOfBitsNeeded( NumSamples );
      
      
      // copy the input into the output in bit-reversed order
      for ( i=0; i < NumSamples; i++)
      {
        
        j = FastReverseBits( i, NumBits );
        
        OutputReal[j] = InputReal[i];
        
        OutputIm[j] = InputIm==null ? 0.0 : InputIm[i];
      }
      
      
      BlockEnd=1;
      

      // BlockEnd is half the current block size, and each butterfly pairs element j with
      // j+BlockEnd. For N=8, the passes use block sizes 2, 4 and 8.
      for ( BlockSize = 2; BlockSize <= NumSamples; BlockSize <<= 1 )
      {
        delta_angle = angle_numerator / BlockSize;
        
        // The recurrence starts from the values at -2δ and -δ, so the first twiddle it produces is
        // at angle 0 (cos 1, sin 0), followed by δ, 2δ, and so on.
        sm2 = Math.sin( -2.0 * delta_angle );
        
        sm1 = Math.sin( -delta_angle );
        
        cm2 = Math.cos( -2.0 * delta_angle );
        
        cm1 = Math.cos( -delta_angle );
        
        w = 2.0 * cm1;
        
        
        for ( i = 0; i < NumSamples ; i += BlockSize )
        {
          ar2 = cm2;
          ar1 = cm1;
          
          ai2 = sm2;
          ai1 = sm1;
          
          for ( j = i, n = 0; n < BlockEnd; j++, n++ )
          {
            // next twiddle factor from the sine/cosine recurrence
            ar0 = w * ar1 - ar2;
            ar2 = ar1;
            ar1 = ar0;
            
            ai0 = w * ai1 - ai2;
            ai2 = ai1;
            ai1 = ai0;
            
            k = j + BlockEnd;
            
            tr = ar0 * OutputReal[k] - ai0 * OutputIm[k];
            
            ti = ar0 * OutputIm[k] + ai0 * OutputReal[k];
            
            // tr and ti are computed before these writes, so both outputs use the old value at j.
            OutputReal[k] = OutputReal[j] - tr;
            
            OutputIm[k] = OutputIm[j] - ti;
            
            OutputReal[j] += tr;
            
            OutputIm[j] += ti;
          }
        }
        
        BlockEnd = BlockSize;
      }
      
      
      if ( InverseTransform )
      {
        // Dividing by N makes the inverse of a forward transform return the original samples.
        double dnt = NumSamples;
        
        
        for ( i = 0; i < NumSamples; ++i )
        {
          OutputReal[i] = OutputReal[i] / dnt;
          OutputIm[i] = OutputIm[i] / dnt;
        }
      }
      
      
      return true;
    }

    /**
     * NumberOfSamples/2 must be a power of two of at least 2, and RealIn needs NumberOfSamples
     * entries. RealOut and ImagIn are only written; they receive the real and imaginary parts and
     * need at least Half entries each.
     */
    public boolean RealFFT(  int NumberOfSamples,
                  double[] RealIn, 
                  double[] RealOut,
                  double[] ImagIn )
    {
      int Half;
      
      Half = NumberOfSamples / 2;
      
      double theta = M_PI / Half;
      
      double[] RealSample = new double[Half];
      double[] ImagSample = new double[Half];
                  
      // Even samples become real parts and odd samples become imaginary parts. For example, RealIn
      // {a,b,c,d} becomes the complex values {a+ib, c+id}.
      for ( int i=0 ; i < Half ; i++)
      {
        RealSample[i] = RealIn[2*i];
        ImagSample[i] = RealIn[2*i+1];
      }

      if ( ! this.FFT( Half, false, RealSample, ImagSample, RealOut, ImagIn ) )
        return false;

      
      // wr and wi start at cos θ and sin θ, with θ = π/Half. Since wpr = cos θ - 1, each update
      // below rotates (wr, wi) by θ.
      double wtemp = Math.sin( 0.5 * theta );
      double wpr = -2.0 * wtemp * wtemp;
      double wpi = Math.sin( theta );
      double wr = 1.0 + wpr;
      double wi = wpi;

      // Each bin i is paired with bin Half-i to separate the spectra of the even and odd samples
      // and recombine them. The loop runs for i = 1..Half/2-1, so with Half = 4 only bins 1 and 3
      // change.
      for ( int i=1 ; i < (Half/2) ; i++ ) 
      {
        int i1 = i;
        int i3 = Half - i;
        
        double h1r =  0.5 * (RealOut[i1] + RealOut[i3]);
        double h1i = 0.5 * (ImagIn[i1] - ImagIn[i3]);
        double h2r = 0.5 * (ImagIn[i1] + ImagIn[i3]);
        double h2i = -0.5 * (RealOut[i1] - RealOut[i3]);
        
        RealOut[i1] = h1r + wr*h2r - wi*h2i;
        ImagIn[i1] = h1i + wr*h2i + wi*h2r;
        RealOut[i3] = h1r - wr*h2r + wi*h2i;
        ImagIn[i3] = -h1i + wr*h2i + wi*h2r;
        
        wr = (wtemp = wr)*wpr - wi*wpi + wr;
        wi = wi*wpr + wtemp*wpi + wi;
        
        
      }

      double h1rsq;
      
      h1rsq = RealOut[0];

      // Bin 0 becomes the sum of all samples in RealOut[0] and the even-minus-odd sum in
      // ImagIn[0].
      RealOut[0] = h1rsq + ImagIn[0];
      ImagIn[0] = h1rsq - ImagIn[0];

      return true;
    }


    /**
     * Uses the same packing and separation as RealFFT, but works in private buffers and writes
     * squared magnitudes to PowerOut at indices 0..Half-1. Returns false if Half is not a power of
     * two of at least 2.
     */
    public boolean PowerSpectrum(  int NumberOfSamples,
                    double[] RealIn, 
                    double[] PowerOut )
    {
      
      
      int Half = NumberOfSamples / 2;
      
      int i1, i3;

      
      double theta =M_PI / Half;
      
      double[]RealSample=new double[Half] ;
      double[]ImagSample=new double[Half] ;
      
      double[]RealOut=new double[Half] ;
      double[]ImagIn = new double[Half] ;
      
      
      for ( int i=0 ; i < Half ; i++) 
      {
        RealSample[i] = RealIn[2*i];
        ImagSample[i] = RealIn[2*i+1];
      }



      // Como RealFFT, devuelve false si Half no es potencia de dos.
      if ( ! this.FFT( Half, false, RealSample, ImagSample, RealOut, ImagIn ) )
        return false;
      

      double wtemp = Math.sin( 0.5 * theta );

      double wpr = -2.0 * wtemp * wtemp;
      double wpi = Math.sin( theta );
      double wr = 1.0 + wpr;
      double wi = wpi;

      double h1rsq,h1isq;

      for ( int i=1 ; i < (Half/2) ; i++ ) 
      {
        i1 = i;
        i3 = Half - i;
        
        double h1r =  0.5 * (RealOut[i1] + RealOut[i3]);
        
        double h1i = 0.5 * (ImagIn[i1] - ImagIn[i3]);
        
        double h2r = 0.5 * (ImagIn[i1] + ImagIn[i3]);
        
        double h2i = -0.5 * (RealOut[i1] - RealOut[i3]);
        
        double x=h1r + wr*h2r - wi*h2i;
        
        double y=h1i + wr*h2i + wi*h2r;
        
        // The squared magnitude of the separated value is stored in place of the complex value
        // that RealFFT keeps.
        PowerOut[i1]    =  x*x+ y*y ;
        
        x = h1r - wr*h2r + wi*h2i;
        
        y = -h1i + wr*h2i + wi*h2r ;
        
        PowerOut[i3]    =  x*x + y*y ;
        wr = (wtemp = wr)*wpr - wi*wpi + wr;
        wi = wi*wpr + wtemp*wpi + wi;
        
      }

      h1rsq = RealOut[0];

      double x = h1rsq + ImagIn[0] ;
      
      double y = h1rsq - ImagIn[0] ;

      // PowerOut[0] is the sum of squares of the total sum and the even-minus-odd sum, because
      // both are stored in bin 0.
      PowerOut[0]  =x*x + y*y ;

      h1rsq = RealOut[Half/2];
      h1isq = ImagIn[Half/2];

      // The loop does not reach bin Half/2, so its power is taken directly from the packed FFT
      // output at that index.
      PowerOut[Half/2] = h1rsq*h1rsq + h1isq*h1isq ;

      return true;
    }


}
